/*
 * Lists the device's phone contacts with an operator and region looked up from a number prefix,
 * and filters them by name as the user types. onCreate builds the views, opens the prefix lookup
 * database and starts LoadContactsTask. Its background step walks the phone-number cursor, strips
 * each number down to a prefix, queries the database and keeps only the contacts the lookup
 * resolves. It then posts message 0 to ContactsHandler, which sorts the list, attaches
 * ContactListAdapter and hides the loading dialog that onPreExecute showed. SearchTextWatcher
 * passes each edit to filterContacts, which swaps between the full list and a SearchResultAdapter
 * and sets showingAll so the click listener reads the right list.
 */
package renritor.app.callernameaddress.test2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lookup.CodeLookupDao;
import app.model.AppInfo;
import app.model.ContactRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import renritor.app.callernameaddress.R;
import renritor.app.callernameaddress.test.CallerApp;
import renritor.app.callernameaddress.test.LoadingDialog;

public class Epic_ContactsActivity extends AppCompatActivity {
    String logTag = "ContactsActivity ::";

    /**
     * Created with the no-argument constructor while the activity is being built. It is therefore
     * bound to that thread's looper, so handleMessage runs there and not on the loader's
     * background thread.
     */
    private Handler uiHandler = new ContactsHandler();
    /**
     * True while the list view shows allContacts and false while it shows searchResults. The click
     * listener uses it to map a tapped index to the right list.
     */
    boolean showingAll = true;

    TextView noContactsText;
    EditText searchEditText;
    ListView contactsListView;
    private LoadingDialog loadingDialog;
    SharedPreferences adsPrefs;
    int adConstant;
    RelativeLayout adContainer;
    Toolbar toolbar;

    Cursor contactCursor;
    /**
     * Filled by the background loader, sorted in the handler, and read by the full-list adapter
     * and by filterContacts.
     */
    ArrayList<AppInfo> allContacts = new ArrayList<>();
    /**
     * Reused across searches: filterContacts clears and refills this same list object instead of
     * creating a new one.
     */
    ArrayList<AppInfo> searchResults = new ArrayList<>();
    ArrayList<ContactRecord> prefixMatches;
    Context appContext;
    /**
     * Per-contact working state for the loader loop. Each cursor row resets or overwrites these
     * fields.
     */
    String pendingNumber = "";
    String normalizedNumber = "";
    String selectedName, selectedNumber;
    AppInfo currentContact;
    public static Typeface appTypeface;
    String operatorName = "";
    String countryName = "";
    String circleName;
    String cityName;
    int iconValue, prefixCode;
    String numberPrefix;
    boolean isForeignNumber;
    Bitmap defaultPhoto;

    ContactListAdapter allContactsAdapter;
    SearchResultAdapter searchAdapter;

    CodeLookupDao prefixDatabase;
    LoadContactsTask loadTask;
    /**
     * Set in initViews to this activity; nothing shown clears it.
     */
    public static Activity instance;

    /**
     * What 0 means: loading ended, also when it threw. Codes 1 and 99 only hide the loading dialog;
     * all three handled codes end by hiding it.
     */
    class ContactsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e(logTag, "All Download Succeeed...");
                    // An empty list skips the sort and the adapter and shows the no-contacts text
                    // instead, leaving any earlier adapter in place.
                    if (allContacts.size() > 0) {
                        // This orders the list by display name. The comparison is case-sensitive.
                        Collections.sort(allContacts, new NameComparator());
                        showingAll = true;
                        noContactsText.setVisibility(View.GONE);
                        // A new adapter over the same list replaces any previous one and puts the
                        // view back into full-list mode.
                        allContactsAdapter = new ContactListAdapter(Epic_ContactsActivity.this, allContacts);
                        contactsListView.setAdapter(allContactsAdapter);
                    } else {
                        noContactsText.setVisibility(View.VISIBLE);
                    }
                    // falls through: the loading dialog is hidden in every finished state
                case 1:
                case 99:
                    hideLoading();
                    break;
            }
        }

        class NameComparator implements Comparator {
            public int compareByName(AppInfo arg0, AppInfo arg1) {
                return arg0.name.compareTo(arg1.name);
            }

            public int compare(Object a, Object b) {
                return compareByName((AppInfo) a, (AppInfo) b);
            }
        }
    }

    class ContactItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            // A tap only records the trimmed name and number of the tapped row. The index refers
            // to whichever list showingAll says is on screen.
            if (showingAll) {
                selectedName = allContacts.get(index).name.trim();
                selectedNumber = allContacts.get(index).number.trim();
            } else {
                if (showingAll)
                    return;
                selectedName = searchResults.get(index).name.trim();
                selectedNumber = searchResults.get(index).number.trim();
            }
        }
    }

    class SearchTextWatcher implements TextWatcher {
        public void afterTextChanged(Editable editable) {
        }

        public void beforeTextChanged(CharSequence charsequence, int i, int j,
                                      int k) {
        }

        /**
         * Called on every edit, so the list is refiltered on each keystroke, including when the
         * field becomes empty.
         */
        public void onTextChanged(CharSequence search, int i, int j, int k) {
            filterContacts(String.valueOf(search));
        }
    }

    public class LoadContactsTask extends AsyncTask {
        /**
         * Receives the null returned by the background step and does nothing with it; the list is
         * shown through message 0 instead.
         */
        public void onLoadResult(String s) {

        }

        public String loadContactsInBackground(String[] params) {
            try {
                // Cleared first so that a repeated load does not append duplicates.
                allContacts.clear();
                // A null projection, selection and sort order return all columns of every
                // phone-number row, so a contact with several numbers yields several rows.
                contactCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                while (contactCursor.moveToNext()) {
                    String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    String name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // Whitespace is removed before the number is stored on the contact, so the
                    // displayed number has no spaces.
                    String number = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s+", "");
                    currentContact = new AppInfo();
                    currentContact.id = id.trim();
                    currentContact.name = name.trim();
                    currentContact.number = number.trim();

                    pendingNumber = "";
                    // normalizedNumber is a separate copy used only to find the prefix; the stored
                    // number keeps any dashes, stars and hashes.
                    normalizedNumber = number.trim();

                    if (normalizedNumber.contains("*") || normalizedNumber.contains("#")) {
                        normalizedNumber = normalizedNumber.replace("*", "");
                        normalizedNumber = normalizedNumber.replace("#", "");
                    }

                    if (normalizedNumber.contains("-"))
                        normalizedNumber = normalizedNumber.replace("-", "");

                    normalizedNumber = normalizedNumber.replaceAll("\\s+", "");

                    // Numbers of eight or fewer characters are never added to the list. With nine
                    // or more characters, every substring taken below stays in range.
                    if (normalizedNumber.length() > 8) {
                        // strip the country code and keep the prefix used for the operator lookup
                        if (normalizedNumber.contains("+91")) {
                            isForeignNumber = false;
                            // Example: "+911234567890" contains "+91", so the prefix is characters
                            // 3 to 6, "1234". The plus-marker tests use contains and so match
                            // anywhere in the number, and the first matching branch in the chain
                            // wins.
                            numberPrefix = normalizedNumber.substring(3, 7);
                        } else if (normalizedNumber.contains("+1")) {
                            isForeignNumber = false;
                            numberPrefix = normalizedNumber.substring(2, 5);
                        } else if (normalizedNumber.contains("+001")) {
                            isForeignNumber = false;
                            numberPrefix = normalizedNumber.substring(4, 7);
                        } else if (normalizedNumber.contains("+92")) {
                            isForeignNumber = true;
                            numberPrefix = normalizedNumber.substring(3, 6);
                        } else if (normalizedNumber.substring(0, 2).contains("91")) {
                            isForeignNumber = false;
                            // From here on the tests look only at the first one, two or three
                            // characters, so they act as starts-with checks.
                            numberPrefix = normalizedNumber.substring(2, 6);
                        } else if (normalizedNumber.substring(0, 2).contains("92")) {
                            isForeignNumber = true;
                            numberPrefix = normalizedNumber.substring(2, 5);
                        } else if (normalizedNumber.substring(0, 1).contains("1")) {
                            isForeignNumber = false;
                            numberPrefix = normalizedNumber.substring(1, 4);
                        } else if (normalizedNumber.substring(0, 3).contains("001")) {
                            isForeignNumber = false;
                            numberPrefix = normalizedNumber.substring(3, 6);
                        } else if (normalizedNumber.substring(0, 1).contains("0")) {
                            isForeignNumber = false;
                            // Example: "0123456789" matches none of the tests above and reaches
                            // this leading-zero branch, giving the prefix "1234".
                            numberPrefix = normalizedNumber.substring(1, 5);
                        } else if (normalizedNumber.substring(0, 1).contains("+")) {
                            isForeignNumber = false;
                            numberPrefix = normalizedNumber.substring(1, 5);
                        } else {
                            // A number with no recognized start uses its first four characters as
                            // the prefix. isForeignNumber keeps whatever value the previous
                            // contact left.
                            numberPrefix = normalizedNumber.substring(0, 4);
                        }

                        // Reset here so that a contact whose prefix finds no record has an empty
                        // country and is dropped below.
                        operatorName = "";
                        countryName = "";

                        // The loop copies each record's fields in turn, so when several records
                        // match, the last record's values are the ones kept.
                        prefixMatches = (ArrayList<ContactRecord>) prefixDatabase.findPhoneNumber(numberPrefix);
                        if (prefixMatches != null && prefixMatches.size() > 0) {
                            for (int z = 0; z < prefixMatches.size(); z++) {
                                prefixCode = prefixMatches.get(z).prefix;
                                operatorName = prefixMatches.get(z).operatorName.trim();
                                countryName = prefixMatches.get(z).stateName.trim();
                                iconValue = prefixMatches.get(z).iconValue;
                                circleName = prefixMatches.get(z).latitude.trim();
                                cityName = prefixMatches.get(z).language.trim();
                            }
                        }

                        // Only contacts whose prefix resolves to a country are added. Every other
                        // contact is left out of the list.
                        if (countryName.length() > 0) {
                            isForeignNumber = true;
                            // On a resolved contact the first two characters are checked again.
                            // For "30" to "35" the looked-up operator and country are replaced
                            // with fixed strings for that pair; any other pair keeps the lookup
                            // result. Example: "3001234567" falls to the default branch with
                            // prefix "3001", and if the lookup finds a country, "30" then
                            // overrides both names.
                            numberPrefix = normalizedNumber.substring(0, 2).trim();

                            if (numberPrefix.equals("30")) {
                                operatorName = "Mobilink";
                                countryName = "Pakistan";
                            } else if (numberPrefix.equals("31")) {
                                operatorName = "ZONG";
                                countryName = "Pakistan";
                            } else if (numberPrefix.equals("32")) {
                                operatorName = "Warid";
                                countryName = "Pakistan";
                            } else if (numberPrefix.equals("33")) {
                                operatorName = "Ufone";
                                countryName = "Pakistan";
                            } else if (numberPrefix.equals("34")) {
                                operatorName = "Telenor";
                                countryName = "Pakistan";
                            } else if (numberPrefix.equals("35")) {
                                operatorName = "SCOM";
                                countryName = "Pakistan";
                            }

                            currentContact.operatorName = operatorName.trim();
                            currentContact.stateName = countryName.trim();

                            allContacts.add(currentContact);
                        }
                    }
                }
                contactCursor.close();

                // Sent only after the full cursor walk. Any exception, including a null column or
                // a failed lookup, ends the walk and sends 0 too, so whatever entries were added so
                // far are shown.
                uiHandler.sendMessage(uiHandler.obtainMessage(0));

            } catch (Exception ex) {
                ex.printStackTrace();
                uiHandler.sendMessage(uiHandler.obtainMessage(0));
            }
            return null;
        }

        public Object doInBackground(Object[] params) {
            // loadContacts passes an empty String array, so this cast holds and the parameters go
            // unused.
            return loadContactsInBackground((String[]) params);
        }

        public void onPostExecute(Object result) {
            onLoadResult((String) result);
        }

        public void onPreExecute() {
            // Runs on the UI thread before the background step starts, so the dialog is already
            // showing before message 0 can hide it.
            showLoading();
        }
    }

    private void initViews() {
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_contacts);

        adsPrefs = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        adConstant = adsPrefs.getInt("ads_const", 0);
        adContainer = (RelativeLayout) findViewById(R.id.adView);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that setSupportActionBar installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        instance = Epic_ContactsActivity.this;
        appContext = Epic_ContactsActivity.this;

        appTypeface = Typeface.createFromAsset(getAssets(), "ROBOTO-MEDIUM.TTF");

        // Opened before loadContacts because the background lookup queries it; onDestroy closes
        // it.
        prefixDatabase = new CodeLookupDao(appContext);
        prefixDatabase.open();

        // Incremented once each time this activity is created.
        CallerApp.adClickCount++;

        loadingDialog = new LoadingDialog(this);

        noContactsText = (TextView) findViewById(R.id.contacts_txt_no_contacts);
        noContactsText.setTypeface(appTypeface);
        noContactsText.setVisibility(View.GONE);

        contactsListView = (ListView)findViewById(R.id.contacts_listview);

        searchEditText = (EditText) findViewById(R.id.contacts_et_name);
        searchEditText.setTypeface(appTypeface);

        defaultPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.user);

        // The background load starts before the listeners below are attached. Typing while it is
        // still loading filters whatever allContacts holds at that moment.
        loadContacts();

        searchEditText.addTextChangedListener(new SearchTextWatcher());
        contactsListView.setOnItemClickListener(new ContactItemClickListener());
    }

    private void loadContacts() {
        loadTask = new LoadContactsTask();
        loadTask.execute(new String[0]);
    }

    @SuppressLint("LongLogTag")
    private void filterContacts(String searchText) {
        try {
            searchResults.clear();

            if (searchText.length() > 0) {
                for (int j = 0; j < allContacts.size(); j++) {
                    // Case-insensitive substring match on the trimmed name: "an" matches both
                    // "Daniel" and "ANNA".
                    if (allContacts.get(j).name.trim().toLowerCase().contains(searchText.toLowerCase())) {
                        searchResults.add(allContacts.get(j));
                    }
                }
            } else {
                searchResults.clear();
            }

            Log.e("article search data size: ", Integer.toString(searchResults.size()));

            // This assigns the same list object, so later searches that clear and refill
            // searchResults also change what CallerApp.favoriteItems holds.
            CallerApp.favoriteItems = searchResults;

            // Non-empty text shows the matches, which may be none. Empty text rebuilds the
            // full-list adapter and sets showingAll back to true.
            if (searchText.length() > 0) {
                showingAll = false;
                searchAdapter = new SearchResultAdapter(Epic_ContactsActivity.this, searchResults);
                contactsListView.setAdapter(searchAdapter);
            } else {
                Log.e(logTag, "Blank Edittext...");
                showingAll = true;
                allContactsAdapter = new ContactListAdapter(Epic_ContactsActivity.this, allContacts);
                contactsListView.setAdapter(allContactsAdapter);
            }
        } catch (Exception e) {
            Log.e("updateGridViewWithSearchData ", e.getMessage());
            e.printStackTrace();
        }
    }

    private void exitActivity() {
        finish();
    }

    public void showLoading() {
        // Created here if it does not exist yet, because onPreExecute can call this method.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("");
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideLoading("");
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        exitActivity();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in initViews.
        prefixDatabase.close();
        super.onDestroy();
    }
}
