# Builds ../assets/codedata.db (public Indian mobile series, STD, ISD, PIN and RTO codes).
# Rows with a state and no operator are Pakistani series: the call log fills their carrier.
import os, sqlite3
OPS = {'Airtel': 1, 'Vodafone': 2, 'Idea': 3, 'BSNL': 4, 'MTNL': 5, 'Aircel': 6, 'Loop Mobile': 7, '': 0}
MOBILE = """9810,Airtel,Delhi;9811,Vodafone,Delhi;9868,MTNL,Delhi;9869,MTNL,Mumbai;9820,Vodafone,Mumbai;
9821,Loop Mobile,Mumbai;9830,Vodafone,Kolkata;9831,Airtel,Kolkata;9840,Airtel,Chennai;9841,Aircel,Chennai;
9845,Airtel,Karnataka;9886,Vodafone,Karnataka;9848,Idea,Andhra Pradesh;9849,Airtel,Andhra Pradesh;
9822,Idea,Maharashtra;9823,Vodafone,Maharashtra;9825,Vodafone,Gujarat;9898,Airtel,Gujarat;
9829,Airtel,Rajasthan;9828,Vodafone,Rajasthan;9815,Airtel,Punjab;9847,Idea,Kerala;9412,BSNL,UP West;
9414,BSNL,Rajasthan;9415,BSNL,UP East;9416,BSNL,Haryana;9417,BSNL,Punjab;9418,BSNL,Himachal Pradesh;
9419,BSNL,Jammu and Kashmir;9422,BSNL,Maharashtra;9425,BSNL,Madhya Pradesh;9426,BSNL,Gujarat;
9431,BSNL,Bihar;9433,BSNL,Kolkata;9434,BSNL,West Bengal;9435,BSNL,Assam;9436,BSNL,North East;
9437,BSNL,Odisha;9440,BSNL,Andhra Pradesh;9443,BSNL,Tamil Nadu;9444,BSNL,Chennai;9447,BSNL,Kerala;
9448,BSNL,Karnataka;3001,,Pakistan;3111,,Pakistan;3211,,Pakistan;3331,,Pakistan;3451,,Pakistan;
300,,Pakistan;311,,Pakistan;321,,Pakistan;333,,Pakistan;345,,Pakistan"""
PLACES = """110001,New Delhi,New Delhi,Delhi,011,DL-01;400001,Mumbai,Mumbai,Maharashtra,022,MH-01;
700001,Kolkata,Kolkata,West Bengal,033,WB-01;600001,Chennai,Chennai,Tamil Nadu,044,TN-01;
560001,Bangalore,Bangalore,Karnataka,080,KA-01;500001,Hyderabad,Hyderabad,Telangana,040,TS-09;
411001,Pune,Pune,Maharashtra,020,MH-12;380001,Ahmedabad,Ahmedabad,Gujarat,079,GJ-01;
302001,Jaipur,Jaipur,Rajasthan,0141,RJ-14;226001,Lucknow,Lucknow,Uttar Pradesh,0522,UP-32;
800001,Patna,Patna,Bihar,0612,BR-01;160017,Chandigarh,Chandigarh,Chandigarh,0172,CH-01;
682001,Kochi,Ernakulam,Kerala,0484,KL-07;695001,Thiruvananthapuram,Thiruvananthapuram,Kerala,0471,KL-01;
751001,Bhubaneswar,Khordha,Odisha,0674,OD-02;462001,Bhopal,Bhopal,Madhya Pradesh,0755,MP-04;
452001,Indore,Indore,Madhya Pradesh,0731,MP-09;781001,Guwahati,Kamrup Metropolitan,Assam,0361,AS-01;
208001,Kanpur,Kanpur Nagar,Uttar Pradesh,0512,UP-78;221001,Varanasi,Varanasi,Uttar Pradesh,0542,UP-65;
282001,Agra,Agra,Uttar Pradesh,0562,UP-80;141001,Ludhiana,Ludhiana,Punjab,0161,PB-10;
143001,Amritsar,Amritsar,Punjab,0183,PB-02;180001,Jammu,Jammu,Jammu and Kashmir,0191,JK-02;
190001,Srinagar,Srinagar,Jammu and Kashmir,0194,JK-01;248001,Dehradun,Dehradun,Uttarakhand,0135,UK-07;
171001,Shimla,Shimla,Himachal Pradesh,0177,HP-03;403001,Panaji,North Goa,Goa,0832,GA-01;
834001,Ranchi,Ranchi,Jharkhand,0651,JH-01;492001,Raipur,Raipur,Chhattisgarh,0771,CG-04;
641001,Coimbatore,Coimbatore,Tamil Nadu,0422,TN-37;625001,Madurai,Madurai,Tamil Nadu,0452,TN-59;
440001,Nagpur,Nagpur,Maharashtra,0712,MH-31;395001,Surat,Surat,Gujarat,0261,GJ-05;
390001,Vadodara,Vadodara,Gujarat,0265,GJ-06;570001,Mysore,Mysore,Karnataka,0821,KA-09;
122001,Gurgaon,Gurgaon,Haryana,0124,HR-26;201301,Noida,Gautam Buddha Nagar,Uttar Pradesh,0120,UP-16;
530001,Visakhapatnam,Visakhapatnam,Andhra Pradesh,0891,AP-31;520001,Vijayawada,Krishna,Andhra Pradesh,0866,AP-16"""
ISD = """India,+91;Pakistan,+92;Bangladesh,+880;Sri Lanka,+94;Nepal,+977;Bhutan,+975;Afghanistan,+93;China,+86;
Japan,+81;South Korea,+82;Singapore,+65;Malaysia,+60;Thailand,+66;Indonesia,+62;Philippines,+63;Australia,+61;
New Zealand,+64;United States,+1;Canada,+1;United Kingdom,+44;France,+33;Germany,+49;Italy,+39;Spain,+34;
Netherlands,+31;Switzerland,+41;Russia,+7;United Arab Emirates,+971;Saudi Arabia,+966;Qatar,+974;Kuwait,+965;
Oman,+968;Bahrain,+973;South Africa,+27;Egypt,+20;Kenya,+254;Nigeria,+234;Brazil,+55;Mexico,+52;Argentina,+54"""
rows = lambda text: [r.split(',') for r in text.replace('\n', '').split(';')]
path = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'assets', 'codedata.db')
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.executescript("""CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US'); INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE mobileNumberfinder (mobilenumber INTEGER, operatorname TEXT, statename TEXT, iconval INTEGER, lat TEXT, lang TEXT);
CREATE TABLE stdcodes (city TEXT, stdcode TEXT); CREATE TABLE isdcodes (country TEXT, isdcode TEXT);
CREATE TABLE pincode (area_pincode TEXT, area_city TEXT, area_dist TEXT, area_state TEXT);
CREATE TABLE vehiclecode (vehicle_code TEXT, vehicle_city TEXT); PRAGMA user_version = 1;""")
db.executemany("INSERT INTO mobileNumberfinder VALUES (?,?,?,?,'','')", [(int(n), o, s, OPS[o]) for n, o, s in rows(MOBILE)])
places = rows(PLACES)
db.executemany("INSERT INTO pincode VALUES (?,?,?,?)", [p[:4] for p in places])
db.executemany("INSERT INTO stdcodes VALUES (?,?)", [(p[1], p[4]) for p in places])
db.executemany("INSERT INTO vehiclecode VALUES (?,?)", [(p[5], p[1]) for p in places])
db.executemany("INSERT INTO isdcodes VALUES (?,?)", rows(ISD))
db.commit()
db.close()
