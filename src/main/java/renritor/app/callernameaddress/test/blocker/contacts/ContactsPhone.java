/*
 * Lets the user pick phone contacts and add them to a block list table. onCreate wires up the
 * views and starts LoadContactsTask. That task reads the name, number and thumbnail URI of every
 * phone row into the static lists in the background, then builds contacts through ContactLoader
 * and shows them with ContactRowAdapter. Tapping a row toggles its flag in checked and updates the
 * count on the add button. The add button stores each checked contact whose number is not already
 * in the table, then closes the activity.
 */
package renritor.app.callernameaddress.test.blocker.contacts;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.database.CallBlockerDb;
import renritor.app.callernameaddress.R;

public class ContactsPhone extends AppCompatActivity {
	ListView listView;
	LinearLayout progressView;
	TextView addButton;
	List<ContactInfo> contacts;	
	/**
	 * These static lists are shared with ContactLoader, and each load clears and refills them.
	 */
	public static ArrayList<String> photoUris = new ArrayList<String>();
	public static ArrayList<String> names = new ArrayList<String>();
	public static ArrayList<String> numbers = new ArrayList<String>();
	ContentResolver resolver;	
	Typeface typeface;	
	CallBlockerDb dbHelper;	
	 /**
	  * Holds one flag per position in contacts, in the adapter's sorted order. It is created by
	  * ContactRowAdapter, so it stays null until loading finishes.
	  */
	 boolean[] checked;	
	/**
	 * Holds the number shown on the add button, and is kept in step with the checked flags by
	 * CheckBoxClickListener.
	 */
	int selectedCount = 0;
	Context context = this;
    boolean initialized = false;
	RelativeLayout adView;
	JSONArray results = new JSONArray();
	InterstitialAd mInterstitialAd;
	SharedPreferences prefs;
	 int adsConst;


	public void addToBlockList(String number, String name) {
		// Escape single quotes so the values cannot break out of the SQL literals
		String safeNumber = number == null ? null : number.replace("'", "''");
		String safeName = name == null ? null : name.replace("'", "''");
		dbHelper.open();
		results = dbHelper.query("SELECT id FROM black_listno_tbl_new WHERE phone_no='"
				+ safeNumber + "'");
		// A row is inserted only when no row already has this number, so adding the same number
		// twice keeps the first name stored.
		if(results.length()<=0){
		dbHelper
				.execute("insert into black_listno_tbl_new(id, phone_no, name) values(NULL,'"
						+ safeNumber + "','" + safeName + "')");
		}

		dbHelper.close();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Shows an interstitial ad only if one has finished loading; otherwise the activity
		// finishes directly.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			 ContactsPhone.this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list);	
		 prefs = getSharedPreferences(
				"pref_ads", android.content.Context.MODE_PRIVATE);
		  adsConst =prefs.getInt("ads_const", 0);
			mInterstitialAd = new InterstitialAd(this);
			adView=(RelativeLayout) findViewById(R.id.adView);
		typeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
		resolver = context.getContentResolver();
		listView = (ListView) findViewById(R.id.listview);
		listView.setFastScrollEnabled(true);
		addButton = (TextView) findViewById(R.id.ok_btn);
		addButton.setTypeface(typeface);
		progressView = (LinearLayout) findViewById(R.id.progressView);
		dbHelper = new CallBlockerDb(context);
		addButton.setOnClickListener(new SaveClickListener());
	
		 // The load starts after the views are looked up, because onPreExecute and onPostExecute
		 // toggle progressView and listView.
		 new LoadContactsTask().execute();

	}

	class SaveClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			      
			try{
				// The null check covers a tap on Add before the adapter exists; in that case
				// nothing is stored and the activity just finishes.
				for (int i = 0; checked != null && i < checked.length; i++) {
					if (checked[i]) {
						
						// Spaces are removed first, so "555 1234" is stored and looked up as
						// "5551234".
						String number = contacts.get(i).getNumber().replaceAll(
								" ", "");
					
						Log.e("NO",number);
						String name = contacts.get(i).getName();
						// A null or empty name is stored as an empty string.
						if(name == null || name.length()==0){
							name="";
						}
						addToBlockList(number,
								name);

					}
				}
			}
			catch(Exception e){
				e.printStackTrace();
				ContactsPhone.this.finish();
			}
			
			ContactsPhone.this.finish();

		}
	}

	public class LoadContactsTask extends AsyncTask<Void, Void, Void> {

		@SuppressLint("InlinedApi")
		@Override
		public Void doInBackground(Void... params) {
			
			// Phone.CONTENT_URI returns one row per phone number, so a contact with two numbers
			// appears twice. The rows are ordered by display name.
			Cursor phones = resolver.query(Phone.CONTENT_URI, 
					new String[]{ Phone.DISPLAY_NAME,Phone.NUMBER,Phone.PHOTO_THUMBNAIL_URI }, null, null,
					Phone.DISPLAY_NAME + " ASC");
			int nameIdx = phones.getColumnIndex(Phone.DISPLAY_NAME);
			int numberIdx = phones.getColumnIndex(Phone.NUMBER);
			int photoUriIdx = phones.getColumnIndex(Phone.PHOTO_THUMBNAIL_URI);
			
			// The lists are static and outlive the activity, so they are emptied first to avoid
			// duplicates when the activity opens again.
			names.clear();
			numbers.clear();
			photoUris.clear();

			while (phones.moveToNext()) {
				names.add(phones.getString(nameIdx));
				numbers.add(phones.getString(numberIdx));
				photoUris.add(phones.getString(photoUriIdx));
			}

			phones.close();

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);			
		
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
			  // The lists are converted on the UI thread once the background fill is complete. The
			  // adapter then sorts contacts in place, so the positions used by checked and
			  // SaveClickListener follow the sorted order.
			  contacts = ContactLoader.loadContacts();
			  ContactRowAdapter adapter = new ContactRowAdapter(context, R.layout.get_contact_list_item, contacts);
			 
		        listView.setAdapter(adapter);
			
		}

		@Override
		public void onPreExecute() {
			
			super.onPreExecute();
			progressView.setVisibility(View.VISIBLE);
		      listView.setVisibility(View.GONE);
		      
		}

	}

	public class ContactRowAdapter extends ContactArrayAdapter  {
		Context context;

		@SuppressLint("NewApi")
		public ContactRowAdapter(Context context, int textViewResourceId, List<ContactInfo> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			// A new adapter resets all selections, because checked is recreated to match the
			// contact count.
			checked = new boolean[objects.size()];

		}

		/**
		 * Sets the row's name and checkbox state from checked[position], but only for
		 * NamedContactInfo contacts. The checkbox is not clickable, so taps reach the row
		 * listener, which keeps checked and selectedCount in step.
		 */
		@Override
		public void bindView(View row, ContactInfo contact, int position) {

			View temp = row.findViewById(R.id.temp);
			TextView name = (TextView) temp.findViewById(R.id.name);
			name.setTypeface(typeface);
			RelativeLayout rootView = (RelativeLayout) temp
					.findViewById(R.id.temp);
			final CheckBox contactcheckbox = (CheckBox) temp
					.findViewById(R.id.chk_box);
			contactcheckbox.setClickable(false);

				if (contact instanceof NamedContactInfo) {
					NamedContactInfo namedContact = (NamedContactInfo) contact;
			
					contactcheckbox
							.setChecked(checked[position]);
					rootView.setOnClickListener(new CheckBoxClickListener(
							contactcheckbox, position));
					name.setText(namedContact.getName());

				}

		}

		/**
		 * Each bind attaches a fresh listener carrying the current position, so a recycled row
		 * toggles the flag of the contact it now shows.
		 */
		class CheckBoxClickListener implements View.OnClickListener {

			private final CheckBox checkBox;
			private final int position;

			CheckBoxClickListener(CheckBox checkbox, int pos) {
				this.checkBox = checkbox;
				this.position = pos;

			}

			@Override
			public void onClick(View arg0) {
				// The checkbox's current state decides which way to toggle. For example, one
				// selected row tapped again goes to the else-branch at 464, resetting the count to
				// 0 and the label to "Add".
				if (checkBox.isChecked()) {
					Log.e("TAG", "true");
					checked[position] = false;
					if (selectedCount > 1) {
						selectedCount--;
						addButton.setText("Add  (" + selectedCount + ")");
					} else {
						selectedCount = 0;
						addButton.setText("Add");
					}
					checkBox.setChecked(!checkBox.isChecked());
					
				} else {
					Log.e("TAG", "false");
					checked[position] = true;
					selectedCount++;
					checkBox.setChecked(!checkBox.isChecked());
					addButton.setText("Add  (" + selectedCount + ")");
					
				}

			}

		}

	}
}
