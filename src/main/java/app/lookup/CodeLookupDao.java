/*
 * Reads operator and dialing-code tables through CodeDatabaseHelper: one lookup of mobile numbers,
 * three over stdcodes and three over isdcodes. Every lookup follows the same path: it takes a
 * readable handle, runs a query with any value bound to a ? marker, and logs a zero-row result,
 * which returns an empty list. Otherwise it walks the cursor from the first row, adds one new
 * model object per row, closes the cursor, and returns a raw list. open must run before any lookup
 * or close, because only open creates the helper that every method uses.
 */
package app.lookup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.ContactRecord;
import app.model.IsdCodeEntry;
import app.model.IsdCodeRecord;
import app.model.StdCodeEntry;
import app.model.StdCodeRecord;
import renritor.app.callernameaddress.test.CodeDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CodeLookupDao {
	private CodeDatabaseHelper helper;
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Each lookup overwrites its matching field with every record it builds, so after a call the
	 * field holds the last row, or still holds an earlier call's record when nothing matched.
	 */
	ContactRecord phoneInfo;
	StdCodeEntry stdEntry;
	StdCodeRecord stdByCity;
	StdCodeRecord stdByCode;
	IsdCodeEntry isdEntry;
	IsdCodeRecord isdByCountry;
	IsdCodeRecord isdByCode;

	public CodeLookupDao(Context c) {
		context = c;
	}

	public CodeLookupDao open() {
		 helper = new CodeDatabaseHelper(context);
		database = helper.getReadableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	/**
	 * Matches the bound number exactly against mobilenumber and always returns a list, which is
	 * empty when no row matches.
	 */
	public List findPhoneNumber(String phoneNumber) {

		ArrayList phoneInfoRecords = new ArrayList();
		database = helper.getReadableDatabase();
		Log.e("Mobile No ::", String.valueOf(phoneNumber));
		Cursor cursor = database.rawQuery(
				"SELECT * FROM mobileNumberfinder WHERE mobilenumber=?",
				new String[] { phoneNumber });
		if (cursor != null) {
			// A zero count only logs; the list stays empty and the cursor is still closed below.
			if (cursor.getCount() <= 0) {
				Log.e("Cursor ::", "Cursor null...");

			}

			else if (cursor.moveToFirst()) {

				do {

					phoneInfo = new ContactRecord();
					// prefix and iconValue read their columns as ints, while latitude and language
					// keep the lat and lang columns as strings.
					phoneInfo.prefix = cursor.getInt(cursor
							.getColumnIndex("mobilenumber"));
					phoneInfo.operatorName = cursor.getString(cursor
							.getColumnIndex("operatorname"));
					phoneInfo.stateName = cursor.getString(cursor
							.getColumnIndex("statename"));
					phoneInfo.iconValue = cursor.getInt(cursor
							.getColumnIndex("iconval"));
					phoneInfo.latitude = cursor.getString(cursor
							.getColumnIndex("lat"));
					phoneInfo.language = cursor.getString(cursor
							.getColumnIndex("lang"));

					phoneInfoRecords.add(phoneInfo);
					
					
				} while (cursor.moveToNext());

			}
			cursor.close();
		}
		return phoneInfoRecords;

	}
	/**
	 * Returns every stdcodes row in the order the query yields them; sortIndex on each entry keeps
	 * its default of 0.
	 */
	public List getAllStdCodes() {

		ArrayList stdCodeEntries = new ArrayList();
		database = helper.getReadableDatabase();
		
		Cursor cursor = database.rawQuery(
				"SELECT * FROM stdcodes", null);
		if (cursor != null) {
			if (cursor.getCount() <= 0) {
				Log.e("Cursor ::", "Cursor null...");

			}

			else if (cursor.moveToFirst()) {

				do {

					stdEntry = new StdCodeEntry();
					stdEntry.city = cursor.getString(cursor
							.getColumnIndex("city"));
					stdEntry.stdCode = cursor.getString(cursor
							.getColumnIndex("stdcode"));

					stdCodeEntries.add(stdEntry);	

				} while (cursor.moveToNext());

			}
			cursor.close();
		}
		return stdCodeEntries;

	}
	
	/**
	 * Exact match on city with the name bound as a parameter; several rows for one city each
	 * become their own record.
	 */
	public List findStdByCity(String cityName) {

		ArrayList stdCityRecords = new ArrayList();
		database = helper.getReadableDatabase();
		
		Cursor cursor = database.rawQuery(
				"SELECT * FROM stdcodes WHERE city=?", new String[] { cityName });
		if (cursor != null) {
			if (cursor.getCount() <= 0) {
				Log.e("Cursor ::", "Cursor null...");

			}

			else if (cursor.moveToFirst()) {

				do {

					stdByCity = new StdCodeRecord();
					stdByCity.city = cursor.getString(cursor
							.getColumnIndex("city"));
					stdByCity.stdCode = cursor.getString(cursor
							.getColumnIndex("stdcode"));

					stdCityRecords.add(stdByCity);	

				} while (cursor.moveToNext());

			}
			cursor.close();
		}
		return stdCityRecords;

	}
	/**
	 * Same walk as getAllStdCodes, but over isdcodes; maxLength on each entry keeps its default of
	 * 0.
	 */
	public List getAllIsdCodes() {

		ArrayList isdCodeEntries = new ArrayList();
		database = helper.getReadableDatabase();
		
		Cursor cursor = database.rawQuery(
				"SELECT * FROM isdcodes", null);
		if (cursor != null) {
			if (cursor.getCount() <= 0) {
				Log.e("Cursor ::", "Cursor null...");

			}

			else if (cursor.moveToFirst()) {

				do {

					isdEntry = new IsdCodeEntry();
					isdEntry.country = cursor.getString(cursor
							.getColumnIndex("country"));
					isdEntry.isdCode = cursor.getString(cursor
							.getColumnIndex("isdcode"));

					isdCodeEntries.add(isdEntry);	

				} while (cursor.moveToNext());

			}
			cursor.close();
		}
		return isdCodeEntries;

	}
	/**
	 * Matches on stdcode instead of city but builds the same StdCodeRecord shape as findStdByCity.
	 */
	public List findStdByCode(String stdCode) {

		ArrayList stdCodeRecords = new ArrayList();
		database = helper.getReadableDatabase();
		
		Cursor cursor = database.rawQuery(
				"SELECT * FROM stdcodes WHERE stdcode=?", new String[] { stdCode });
		if (cursor != null) {
			if (cursor.getCount() <= 0) {
				Log.e("Cursor ::", "Cursor null...");

			}

			else if (cursor.moveToFirst()) {

				do {

					stdByCode = new StdCodeRecord();
					stdByCode.city = cursor.getString(cursor
							.getColumnIndex("city"));
					stdByCode.stdCode = cursor.getString(cursor
							.getColumnIndex("stdcode"));

					stdCodeRecords.add(stdByCode);	

				} while (cursor.moveToNext());

			}
			cursor.close();
		}
		return stdCodeRecords;

	}
	
		
	/**
	 * Exact match on country; each matching row yields one record with country and isdCode filled.
	 */
	public List findIsdByCountry(String countryName) {

		ArrayList isdCountryRecords = new ArrayList();
		database = helper.getReadableDatabase();
		
		Cursor cursor = database.rawQuery(
				"SELECT * FROM isdcodes WHERE country=?", new String[] { countryName });
		if (cursor != null) {
			if (cursor.getCount() <= 0) {
				Log.e("Cursor ::", "Cursor null...");

			}

			else if (cursor.moveToFirst()) {

				do {

					isdByCountry = new IsdCodeRecord();
					isdByCountry.country = cursor.getString(cursor
							.getColumnIndex("country"));
					isdByCountry.isdCode = cursor.getString(cursor
							.getColumnIndex("isdcode"));

					isdCountryRecords.add(isdByCountry);	

				} while (cursor.moveToNext());

			}
			cursor.close();
		}
		return isdCountryRecords;

	}
	/**
	 * Exact match on isdcode bound as a string; maxLength stays 0 in each returned record.
	 */
	public List findIsdByCode(String isdCodeValue) {

		ArrayList isdCodeRecords = new ArrayList();
		database = helper.getReadableDatabase();
		
		Cursor cursor = database.rawQuery(
				"SELECT * FROM isdcodes WHERE isdcode=?", new String[] { isdCodeValue });
		if (cursor != null) {
			if (cursor.getCount() <= 0) {
				Log.e("Cursor ::", "Cursor null...");

			}

			else if (cursor.moveToFirst()) {

				do {

					isdByCode = new IsdCodeRecord();
					isdByCode.country = cursor.getString(cursor
							.getColumnIndex("country"));
					isdByCode.isdCode = cursor.getString(cursor
							.getColumnIndex("isdcode"));

					isdCodeRecords.add(isdByCode);	

				} while (cursor.moveToNext());

			}
			cursor.close();
		}
		return isdCodeRecords;

	}
	
	
}
