/*
 * Activity that lists the device's contacts with checkboxes and writes the checked ones into the
 * black_listno_tbl_new table through CallBlockerDb. onCreate wires the views and starts
 * LoadContactsTask. Its background step fills the static name, number and photo lists shared with
 * the contacts package, and its UI step turns them into ContactInfo rows via ContactLoader and
 * installs ContactListAdapter. Row taps update checkedItems and checkedCount. Add walks
 * checkedItems by position and blacklists each matching contact before finishing.
 */
package renritor.app.callernameaddress.test2;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import static renritor.app.callernameaddress.test.blocker.contacts.ContactsPhone.names;
import static renritor.app.callernameaddress.test.blocker.contacts.ContactsPhone.numbers;
import static renritor.app.callernameaddress.test.blocker.contacts.ContactsPhone.photoUris;

import app.database.CallBlockerDb;
import renritor.app.callernameaddress.R;
import renritor.app.callernameaddress.test.blocker.contacts.ContactArrayAdapter;
import renritor.app.callernameaddress.test.blocker.contacts.ContactInfo;
import renritor.app.callernameaddress.test.blocker.contacts.ContactLoader;
import renritor.app.callernameaddress.test.blocker.contacts.NamedContactInfo;

public class ContactsPhone extends AppCompatActivity {

    ContentResolver contentResolver;
    ListView listView;
    List<ContactInfo> contacts;
    Button cancelButton, addButton;
    LinearLayout progressView;
    /**
     * One flag per adapter position, allocated by the ContactListAdapter constructor; it stays
     * null until loading finishes, which AddClickListener checks for.
     */
    boolean[] checkedItems;
    public static ArrayList<String> selectedContacts = new ArrayList<>();
    /**
     * Number of checked rows shown in the Add label; only CheckBoxClickListener changes it, in
     * step with checkedItems.
     */
    int checkedCount = 0;
    Context context = this;


    boolean loaded = false;


    CallBlockerDb blacklistDb;
    // The lists ContactLoader.loadContacts() reads.
    public static ArrayList<String> contactNames = names;
    /**
     * Set at class initialisation to the same list object as the imported numbers field, so
     * clearing or adding through contactNumbers changes that field's contents too.
     */
    public static ArrayList<String> contactNumbers = numbers;
    /**
     * Holds the result of the most recent duplicate lookup in addToBlacklist.
     */
    JSONArray existingIds = new JSONArray();
    SharedPreferences adsPrefs;
    int adsConst;
    InterstitialAd interstitialAd;
    RelativeLayout adView;

    /**
     * Inserts only when no row with the same phone_no exists, so adding a number twice keeps one
     * row; a name such as O'Neil is written into the SQL as O''Neil and stored as O'Neil.
     */
    public void addToBlacklist(String num, String name) {
        // Escape single quotes so the values stay literal inside the SQL text
        String safeNum = num.replace("'", "''");
        String safeName = name.replace("'", "''");
        blacklistDb.open();
        existingIds = blacklistDb.query("SELECT id FROM black_listno_tbl_new WHERE phone_no='"+safeNum+"'");
        // An empty result means the number is not yet listed.
        if (existingIds.length()<=0){
            blacklistDb.execute("insert into black_listno_tbl_new(id, phone_no, name) values(NULL,'"+safeNum+"','"+safeName+"')");
        }
        blacklistDb.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is shown only once it has loaded; otherwise the activity is closed
        // directly.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_list);

        adsPrefs = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // Defaults to 0 when pref_ads has no ads_const entry.
        adsConst = adsPrefs.getInt("ads_const", 0);

        adView = findViewById(R.id.adView);
        interstitialAd = new InterstitialAd(this);

        contentResolver = context.getContentResolver();
        listView = findViewById(R.id.listview);
        listView.setFastScrollEnabled(true);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        addButton = (Button) findViewById(R.id.ok_btn);
        progressView = (LinearLayout) findViewById(R.id.progressView);
        blacklistDb = new CallBlockerDb(context);
        cancelButton.setOnClickListener(new CancelClickListener());
        addButton.setOnClickListener(new AddClickListener());
        // Loading runs off the UI thread; onPreExecute shows the progress view until onPostExecute
        // swaps in the list.
        new LoadContactsTask().execute();
    }


    public class LoadContactsTask extends  AsyncTask<Void, Void, Void> {
        @SuppressLint("InlinedApi")
        private final String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER};

        private final String nameColumn = ContactsContract.Contacts.DISPLAY_NAME;
        private final String selection = nameColumn + " NOT LIKE '%@%'";

        // Sorts contacts by display name, ignoring case
        private final String sortOrder = String.format("%1$s COLLATE NOCASE", nameColumn);

        @SuppressLint("InlinedApi")

        @Override
        protected Void doInBackground(Void... params) {

            try {

                ContentResolver contentResolver = getContentResolver();
                // Clearing first means reopening the screen rebuilds the lists instead of
                // appending duplicates.
                contactNames.clear();
                contactNumbers.clear();
                photoUris.clear();
                Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, selection, null, sortOrder);
                if (cursor != null && cursor.moveToFirst()) {
                    do {

                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex(nameColumn));
                        String phoneNumber = null;

                        Integer hasNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // The Phone table is queried only for contacts flagged as having a number,
                        // and only its first row is kept, so a contact with two numbers
                        // contributes just the first.
                        if (hasNumber > 0) {
                            Cursor numbers = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            if (numbers != null && numbers.moveToFirst()) {
                                phoneNumber = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            if (numbers != null) {
                                numbers.close();
                            }


                        }

                        // Each contact adds one entry to the three static lists, keeping them
                        // index-aligned; the number is null when the contact has none.
                        contactNames.add(name);
                        contactNumbers.add(phoneNumber);
                        photoUris.add(null);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is built by ContactLoader.loadContacts() from the lists filled in the
            // background.
            contacts = ContactLoader.loadContacts();
            // Creating the adapter reallocates checkedItems, so any earlier selection is
            // discarded.
            listView.setAdapter(new ContactListAdapter(context,R.layout.get_contact_list_item,contacts));
            Log.e("AsyncTaskContacts", ":-===== Start 33");
        }


        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("AsyncTaskContacts", ":-===== Start");
            progressView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public class ContactListAdapter extends ContactArrayAdapter {

        Context context;

        @SuppressLint("NewApi")
        public ContactListAdapter(Context context, int layoutId, List<ContactInfo> contacts) {
            super(context, layoutId, contacts);
            this.context = context;
            // checkedItems and the contacts list share positions, so flag i always refers to
            // contacts.get(i).
            checkedItems = new boolean[contacts.size()];
        }

        @Override
        public void bindView(View v, ContactInfo contact, int i) {
            RelativeLayout lay = null;
            TextView name = null;
            View rowView = v.findViewById(R.id.temp);
            name = (TextView) rowView.findViewById(R.id.name);
            lay = (RelativeLayout) rowView.findViewById(R.id.temp);
            CheckBox chk = (CheckBox) rowView.findViewById(R.id.chk_box);
            // With the checkbox not clickable, taps reach the row's listener, which is the only
            // code that updates checkedItems and checkedCount.
            chk.setClickable(false);

            // Rows whose contact is not a NamedContactInfo get no name, check state or click
            // listener here.
            if (contact instanceof NamedContactInfo) {
                NamedContactInfo contactInfo = (NamedContactInfo) contact;
                // The check state is taken from checkedItems rather than from the view, so a
                // reused row shows the stored selection for position i.
                chk.setChecked(checkedItems[i]);
                lay.setOnClickListener(new  CheckBoxClickListener(chk,i));
                name.setText(contactInfo.getName());
            }
        }

        class CheckBoxClickListener implements View.OnClickListener{

            private final CheckBox checkBox;
            private final int position;

            CheckBoxClickListener(CheckBox chk, int i){
                this.checkBox = chk;
                position = i;
            }

            @Override
            public void onClick(View view) {
                // The current box state decides the direction. Unchecking with a count of 3 gives
                // 2 and the label Add(2); unchecking at 1 resets the count to 0, the label to Add
                // and the text to black.
                if (checkBox.isChecked()) {
                    Log.e("TAG","true");
                    checkedItems[position] = false;
                    if (checkedCount>1){
                        checkedCount = checkedCount-1;
                        addButton.setText("Add("+checkedCount+")");
                    }else {
                        checkedCount = 0;
                        addButton.setText("Add");
                        addButton.setTextColor(Color.BLACK);
                    }
                    checkBox.setChecked(!checkBox.isChecked());
                } else {
                    Log.e("TAG","false");
                    // Checking raises the count and turns the label blue, e.g. a count of 0
                    // becomes 1 and the label reads Add(1).
                    checkedItems[position] = true;
                    checkedCount = checkedCount+1;

                    checkBox.setChecked(!checkBox.isChecked());
                    addButton.setText("Add("+checkedCount+")");
                    addButton.setTextColor(Color.BLUE);
                }
            }
        }
    }

    class AddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // If Add is tapped before loading finishes, checkedItems is null, so nothing is
            // written and the activity just closes.
            for (int i = 0; checkedItems != null && i < checkedItems.length; i++) {
                try {
                    if (checkedItems[i]) {
                        // If getNumber returns null, replaceAll throws a NullPointerException that
                        // the catch below handles. finish() there only requests closing, so the
                        // loop still goes on to later positions.
                        String num = contacts.get(i).getNumber();
                        // Spaces are stripped before storing, e.g. "+1 555 0100" becomes
                        // "+15550100", so the duplicate check compares the compact form.
                        num = num.replaceAll(" ", "");
                        Log.e("NO",num);
                        String name = contacts.get(i).getName();
                        // A null or empty name is stored as an empty string, which keeps the
                        // replace call in addToBlacklist from failing on null.
                        if (name == null || name.length()==0){
                            name = "";
                        }
                        addToBlacklist(num,name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
            // Reached after every checked position has been processed.
            finish();
        }
    }

    class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Closes without writing anything, discarding the current selection.
            finish();
        }
    }
}
