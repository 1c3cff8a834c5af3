/*
 * Reads the device call log on an AsyncTask and turns each row into a CallerProfile with a type
 * label and icon, a display date, a duration, and an operator and state name. The operator and
 * state come from CodeLookupDao, queried with a prefix cut from the normalized number. The
 * background loop keeps its per-row working values in activity fields such as callType, callEntry,
 * normalizedNumber, numberPrefix, carrierName and countryName, and overwrites them on every row.
 * When the loop ends or fails, it posts message 0 to a main-thread handler, which binds the list
 * or shows the empty text and then hides the loading dialog. The DAO is opened in setup and closed
 * in onDestroy, and the loader queries it in between.
 */
package renritor.app.callernameaddress.test2;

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
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lookup.CodeLookupDao;
import app.model.CallerProfile;
import app.model.ContactRecord;
import renritor.app.callernameaddress.R;
import renritor.app.callernameaddress.test.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the device call log for roughly the last seven days as a list. The cursor is read on a
 * background task, and the rows are handed to the UI through the handler only once the cursor
 * walk has ended.
 */
public class Epic_CallLogActivity extends AppCompatActivity {

    /**
     * Both statics are reassigned in setup on every creation, so they refer to the most recently
     * created instance.
     */
    public static Activity currentActivity;
    public static Typeface robotoMedium;
    ListView listView;
    CallLogAdapter adapter;
    Cursor callCursor;
    Date currentDate;
    SimpleDateFormat dateFormat;
    String formattedDate;
    Date weekAgoDate;
    TextView noCallLogsText;
    String callType;
    /**
     * Fallback icon for rows whose type is not incoming, outgoing or missed.
     */
    Bitmap defaultCallIcon;
    Bitmap defaultPhoto;
    String contactDetail;
    int iconValue;
    int prefixCode;
    CallerProfile callEntry;
    /**
     * Filled on the background thread and read by the handler and the click listener. It is
     * cleared at the start of each load so rows from an earlier load never pile up.
     */
    ArrayList<CallerProfile> callLogs = new ArrayList<>();
    /**
     * Per-row working values, reset to empty before each prefix lookup.
     */
    String carrierName = "";
    String countryName = "";
    CodeLookupDao lookup;
    int adsConst;
    Toolbar toolbar;
    String contactAddress;
    /**
     * Scratch state for the prefix rules, rewritten row by row inside the loader loop.
     */
    ArrayList<ContactRecord> prefixMatches;
    boolean pakistanNumber;
    String numberPrefix;
    String normalizedNumber = "";
    String logTag = "CallLogActivity ::";
    Context context;
    Context appContext;
    SharedPreferences adPrefs;
    RelativeLayout adContainer;
    private LoadingDialog loadingDialog;
    CallLogLoader loadTask;
    String selectedName;
    String selectedNumber;
    String blank = "";
    /**
     * Built during field initialization, so on the main thread during onCreate. Its messages
     * therefore run on the UI thread, which is why the loader posts through it instead of touching
     * views from the background.
     */
    private Handler handler = new CallLogHandler();

    /**
     * Called once from onCreate. The layout must be set before any findViewById. The DAO must be
     * open before the loader starts, because the background loop queries it for every call-log
     * row.
     */
    private void setup() {
        setContentView(R.layout.activity_call_logs);
        appContext = this;
        context = this;
        // adsConst is 0 when the key has never been written.
        adPrefs = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        adsConst = adPrefs.getInt("ads_const", 0);
        adContainer = (RelativeLayout) findViewById(R.id.adView);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        currentActivity = this;
        robotoMedium = Typeface.createFromAsset(getAssets(), "ROBOTO-MEDIUM.TTF");
        lookup = new CodeLookupDao(this);
        lookup.open();
        loadingDialog = new LoadingDialog(this);
        noCallLogsText = (TextView) findViewById(R.id.call_log_txt_no_calllogs);
        noCallLogsText.setTypeface(robotoMedium);
        noCallLogsText.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.call_log_listview);
        defaultPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.user);
        defaultCallIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_call);
        loadTask = new CallLogLoader();
        // The empty String array becomes the varargs array itself, so the cast in doInBackground
        // succeeds. onPreExecute shows the dialog on the main thread before the background work
        // starts.
        loadTask.execute(new String[0]);
        listView.setOnItemClickListener(new CallLogItemClickListener());
    }

    /**
     * Creates the dialog lazily if it is null; called from the loader's onPreExecute.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("");
    }

    /**
     * For one load this runs twice, once from the handler after binding and once from
     * onPostExecute. A null dialog makes it do nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideLoading("");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setup();
    }

    @Override
    protected void onDestroy() {
        // The DAO is closed before the superclass teardown.
        lookup.close();
        super.onDestroy();
    }

    /**
     * Raw AsyncTask, so the framework callbacks take and return Object and cast to the typed
     * helpers. loadCallLogs always returns null, so onLoadFinished always receives a null result.
     */
    public class CallLogLoader extends AsyncTask {
        public String loadCallLogs(String... params) {
            try {

                callLogs.clear();
                Calendar calendar = Calendar.getInstance();
                // Formatting now and parsing it back through a pattern with no seconds field drops
                // seconds and milliseconds from the upper bound.
                dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm aa");
                formattedDate = dateFormat.format(calendar.getTime());
                currentDate = dateFormat.parse(formattedDate);
                Calendar weekAgoCalendar = Calendar.getInstance();
                weekAgoCalendar.setTime(currentDate);
                // Calendar.add carries across month and year boundaries, so the lower bound is
                // seven days back even early in January.
                weekAgoCalendar.add(Calendar.DAY_OF_YEAR, -7);
                weekAgoDate = weekAgoCalendar.getTime();
                String[] condition = new String[2];
                condition[0] = String.valueOf(weekAgoDate.getTime());
                condition[1] = String.valueOf(currentDate.getTime());
                // The call log date column is in epoch milliseconds, so both bounds are passed as
                // millisecond strings. Rows come newest first. Reading the log needs call-log
                // permission. Any exception from here on ends the load, and the handler then shows
                // the rows read so far, or the empty text.
                callCursor = managedQuery(CallLog.Calls.CONTENT_URI, null, "date>=? AND date<=?", condition, "date DESC");
                // Column indexes are resolved once before the loop rather than per row.
                int nameColIndex = callCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
                int numberColIndex = callCursor.getColumnIndex(CallLog.Calls.NUMBER);
                int typeColIndex = callCursor.getColumnIndex(CallLog.Calls.TYPE);
                int dateColIndex = callCursor.getColumnIndex(CallLog.Calls.DATE);
                int durationColIndex = callCursor.getColumnIndex(CallLog.Calls.DURATION);
                while (callCursor.moveToNext()) {
                    String name = callCursor.getString(nameColIndex);
                    String number = callCursor.getString(numberColIndex).trim();
                    String strType = callCursor.getString(typeColIndex).trim();
                    String strDate = callCursor.getString(dateColIndex).trim();
                    number = number.replaceAll("\\s+", "");
                    // The date column holds epoch milliseconds as text, parsed here as a long.
                    Date date = new Date(Long.valueOf(strDate));
                    Log.e(logTag,String.valueOf(date));
                    String duration = callCursor.getString(durationColIndex).trim();
                    // The numeric type is compared against the CallLog.Calls constants in the
                    // switch below.
                    int callType = Integer.parseInt(strType);
                    if (name == null) {
                        name = "Unknown";
                    }
                    Bitmap typeIcon;
                    // Each matched branch decodes a fresh bitmap for its row. The label goes into
                    // the shared callType field and is copied into the entry a few lines later.
                    switch (callType) {
                        case CallLog.Calls.INCOMING_TYPE:
                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_incoming_call);
                            Epic_CallLogActivity.this.callType = "INCOMING";
                            break;
                        case CallLog.Calls.OUTGOING_TYPE:
                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_outgoing_call);
                            Epic_CallLogActivity.this.callType = "OUTGOING";
                            break;
                        case CallLog.Calls.MISSED_TYPE:
                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_missed_call);
                            Epic_CallLogActivity.this.callType = "MISSED";
                            break;
                        default:
                            typeIcon = null;
                            Epic_CallLogActivity.this.callType = "";
                            break;
                    }

                    if (typeIcon == null) {
                        typeIcon = defaultCallIcon;
                    }

                    // A new profile is made for every row, so list entries never share an object
                    // even though the callEntry field is reused.
                    Epic_CallLogActivity.this.callEntry = new CallerProfile();

                    // The display date uses a 12-hour clock with an am/pm marker, unlike the
                    // pattern used for the query bounds.
                    SimpleDateFormat callDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
                    String callerDate = callDateFormat.format(date);
                    // Further down, the carrier and state are set. The click listener relies on
                    // contactName and number.
                    Epic_CallLogActivity.this.callEntry.contactName = name.trim();
                    Epic_CallLogActivity.this.callEntry.number = number.trim();
                    Epic_CallLogActivity.this.callEntry.callType = Epic_CallLogActivity.this.callType.trim();
                    Epic_CallLogActivity.this.callEntry.callTypeIcon = typeIcon;
                    Epic_CallLogActivity.this.callEntry.callDate = callerDate.trim();
                    Epic_CallLogActivity.this.callEntry.duration = duration.trim();
                    Epic_CallLogActivity.this.blank = "";
                    // The lookup key strips star, hash and whitespace, but the entry keeps the
                    // original number. For example, "*123#" becomes "123", which is under 10
                    // characters and gets an empty prefix.
                    Epic_CallLogActivity.this.normalizedNumber = number.trim();
                    if ((Epic_CallLogActivity.this.normalizedNumber.contains("*")) || (Epic_CallLogActivity.this.normalizedNumber.contains("#"))) {
                        Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.replace("*", "");
                        Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.replace("#", "");
                    }
                    Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.replaceAll("\\s+", "");
                    int childNumber = 0;
                    // The first four tests match the code anywhere in the string. The later ones
                    // look only at the leading characters. A number of fewer than 10 characters,
                    // such as a service number, gets no prefix and so no operator or state; every
                    // longer one leaves enough digits for the substring offsets below.
                    // Example: "+919876543210" becomes "9876543210" with numberPrefix "9876".
                    if (Epic_CallLogActivity.this.normalizedNumber.length() < 10) {
                        Epic_CallLogActivity.this.numberPrefix = "";
                    } else if (Epic_CallLogActivity.this.normalizedNumber.contains("+91")) {
                        Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(3, Epic_CallLogActivity.this.normalizedNumber.length());
                        Epic_CallLogActivity.this.pakistanNumber = false;
                        Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 4);
                    } else if (Epic_CallLogActivity.this.normalizedNumber.contains("+1")) {
                        Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(2, Epic_CallLogActivity.this.normalizedNumber.length());
                        Epic_CallLogActivity.this.pakistanNumber = false;
                        Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 3);
                    } else if (Epic_CallLogActivity.this.normalizedNumber.contains("+001")) {
                        Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(4, Epic_CallLogActivity.this.normalizedNumber.length());
                        Epic_CallLogActivity.this.pakistanNumber = false;
                        Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 3);
                    } else if (Epic_CallLogActivity.this.normalizedNumber.contains("+92")) {
                        Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(3, Epic_CallLogActivity.this.normalizedNumber.length());
                        Epic_CallLogActivity.this.pakistanNumber = true;
                        Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 3);
                    } else if (Epic_CallLogActivity.this.normalizedNumber.substring(0, 2).contains("91")) {
                        Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(2, Epic_CallLogActivity.this.normalizedNumber.length());
                        Epic_CallLogActivity.this.pakistanNumber = false;
                        Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 4);
                    } else if (Epic_CallLogActivity.this.normalizedNumber.substring(0, 2).contains("92")) {
                        Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(2, Epic_CallLogActivity.this.normalizedNumber.length());
                        Epic_CallLogActivity.this.pakistanNumber = true;
                        Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 3);
                    } else if (Epic_CallLogActivity.this.normalizedNumber.substring(0, 1).contains("1")) {
                        Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(1, Epic_CallLogActivity.this.normalizedNumber.length());
                        Epic_CallLogActivity.this.pakistanNumber = false;
                        Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 3);
                    } else {
                        // A leading "001" is dropped, then a 3-character prefix is kept.
                        if (Epic_CallLogActivity.this.normalizedNumber.substring(0, 3).contains("001")) {
                            Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(3, Epic_CallLogActivity.this.normalizedNumber.length());
                            Epic_CallLogActivity.this.pakistanNumber = false;
                            Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 3);
                        } else if (Epic_CallLogActivity.this.normalizedNumber.substring(0, 1).contains("0")) {
                            Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(1, Epic_CallLogActivity.this.normalizedNumber.length());
                            Epic_CallLogActivity.this.pakistanNumber = false;
                            Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 4);
                        } else if (Epic_CallLogActivity.this.normalizedNumber.substring(0, 1).contains("+")) {
                            Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(1, Epic_CallLogActivity.this.normalizedNumber.length());
                            Epic_CallLogActivity.this.pakistanNumber = false;
                            Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 4);
                        } else {
                            // With no recognized lead, the number is cut to its first 10
                            // characters, and the first 4 of those form the prefix.
                            Epic_CallLogActivity.this.normalizedNumber = Epic_CallLogActivity.this.normalizedNumber.substring(0, 10);
                            Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 4);
                        }
                    }
                        // The reset keeps a row with no matches from inheriting the previous row's
                        // operator and state.
                        Epic_CallLogActivity.this.carrierName = "";
                        Epic_CallLogActivity.this.countryName = "";
                        // Short numbers query with an empty prefix; the result is cast to
                        // ArrayList and may be null or empty.
                        prefixMatches = (ArrayList) lookup.findPhoneNumber(numberPrefix);
                        if (prefixMatches != null && prefixMatches.size() > 0) {
                            // Every match overwrites the same fields, so when several rows come
                            // back, the last one wins.
                            for (childNumber = 0; childNumber < prefixMatches.size(); childNumber++) {
                                Epic_CallLogActivity.this.prefixCode = Epic_CallLogActivity.this.prefixMatches.get(childNumber).prefix;
                                Epic_CallLogActivity.this.carrierName = Epic_CallLogActivity.this.prefixMatches.get(childNumber).operatorName.trim();
                                Epic_CallLogActivity.this.countryName = Epic_CallLogActivity.this.prefixMatches.get(childNumber).stateName.trim();
                                Epic_CallLogActivity.this.iconValue = Epic_CallLogActivity.this.prefixMatches.get(childNumber).iconValue;
                                Epic_CallLogActivity.this.contactAddress = Epic_CallLogActivity.this.prefixMatches.get(childNumber).latitude.trim();
                                Epic_CallLogActivity.this.contactDetail = Epic_CallLogActivity.this.prefixMatches.get(childNumber).language.trim();
                            }
                        }
                        // This runs only when the lookup gave a state but no operator; a row with
                        // no match at all skips it. The first two characters of the normalized
                        // number pick a fixed operator name, and the state is replaced with a
                        // fixed country string. Any two-digit prefix outside 30 to 35 keeps the
                        // looked-up state and an empty operator.
                        if ((Epic_CallLogActivity.this.carrierName.length() <= 0) && (Epic_CallLogActivity.this.countryName.length() > 0)) {
                            Epic_CallLogActivity.this.pakistanNumber = true;
                            Epic_CallLogActivity.this.numberPrefix = Epic_CallLogActivity.this.normalizedNumber.substring(0, 2).trim();
                            if (Epic_CallLogActivity.this.numberPrefix.equals("30")) {
                                Epic_CallLogActivity.this.carrierName = "Mobilink";
                                Epic_CallLogActivity.this.countryName = "Pakistan";
                            } else if (Epic_CallLogActivity.this.numberPrefix.equals("31")) {
                                Epic_CallLogActivity.this.carrierName = "ZONG";
                                Epic_CallLogActivity.this.countryName = "Pakistan";
                            } else if (Epic_CallLogActivity.this.numberPrefix.equals("32")) {
                                Epic_CallLogActivity.this.carrierName = "Warid";
                                Epic_CallLogActivity.this.countryName = "Pakistan";
                            } else if (Epic_CallLogActivity.this.numberPrefix.equals("33")) {
                                Epic_CallLogActivity.this.carrierName = "Ufone";
                                Epic_CallLogActivity.this.countryName = "Pakistan";
                            } else if (Epic_CallLogActivity.this.numberPrefix.equals("34")) {
                                Epic_CallLogActivity.this.carrierName = "Telenor";
                                Epic_CallLogActivity.this.countryName = "Pakistan";
                            } else if (Epic_CallLogActivity.this.numberPrefix.equals("35")) {
                                Epic_CallLogActivity.this.carrierName = "SCOM";
                                Epic_CallLogActivity.this.countryName = "Pakistan";
                            }
                        }
                        // The final names are copied into the entry before it joins the list,
                        // because the shared fields change on the next row.
                        Epic_CallLogActivity.this.callEntry.operatorName = Epic_CallLogActivity.this.carrierName.trim();
                        Epic_CallLogActivity.this.callEntry.stateName = Epic_CallLogActivity.this.countryName.trim();
                        callLogs.add(Epic_CallLogActivity.this.callEntry);
                }

                // Posted only after the cursor walk, so the UI never reads a half-filled list from
                // this path.
                handler.sendMessage(handler.obtainMessage(0));

            } catch (Exception e2) {
                e2.printStackTrace();
                handler.sendMessage(handler.obtainMessage(0));
            }
            return null;
        }

        /**
         * Runs on the main thread after the background work and hides the dialog again.
         */
        public void onLoadFinished(String result) {
            hideLoading();
        }

        @Override
        public Object doInBackground(Object[] params) {
            return loadCallLogs((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            onLoadFinished((String) result);
        }

        @Override
        public void onPreExecute() {
            try {
                showLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The position is used directly as an index into callLogs, the same list given to the adapter.
     * The tapped row's name and number are stored in activity fields.
     */
    class CallLogItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedName = callLogs.get(position).contactName.trim();
            selectedNumber = callLogs.get(position).number.trim();
        }
    }

    /**
     * Message 0 binds the rows or shows the empty text, then hides the dialog. Messages 1 and 99
     * only hide it, and any other value returns without hiding it.
     */
    class CallLogHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    Log.e(logTag, "All Download Succeeed...");
                    if (callLogs.size() > 0) {
                        noCallLogsText.setVisibility(View.GONE);
                        // A new adapter is built on each message 0, so the list always shows the
                        // callLogs from the latest load.
                        adapter = new CallLogAdapter(Epic_CallLogActivity.this,Epic_CallLogActivity.this.callLogs);
                        listView.setAdapter(adapter);
                        break;
                    } else {
                        noCallLogsText.setVisibility(View.VISIBLE);
                        break;
                    }
                case 1:
                case 99:
                    break;
                default:
                    return;
            }
            hideLoading();
        }
    }
}
