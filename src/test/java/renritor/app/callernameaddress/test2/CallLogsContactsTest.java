/*
 * Tests load the call-log and contacts screens from fake providers, each backed by an in-memory
 * SQLite table. AsyncTasks run inline, and the main looper is drained after setup, so loading is
 * done before any assertion. The call-log test checks that calls older than a week are dropped,
 * blank names read "Unknown", spaces are removed from numbers, and operator and state are looked
 * up. The contacts test checks the same lookups and the name filter. A last test checks that a row
 * missing its number stops the load while earlier rows stay listed.
 */
package renritor.app.callernameaddress.test2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import renritor.app.callernameaddress.R;

@RunWith(RobolectricTestRunner.class)
public class CallLogsContactsTest {

    /** A device provider (call log or contacts): one SQLite table that honours selection and order. */
    public static class Table extends ContentProvider {
        /**
         * Each registered provider instance owns its own database, so every setupContentProvider
         * call starts from an empty table.
         */
        SQLiteDatabase db;
        @Override public boolean onCreate() {
            // A null path gives an in-memory database that disappears with the instance.
            db = SQLiteDatabase.create(null);
            // The columns are the union of the call-log and contacts fields, so one class can
            // serve both authorities. Only _id and date carry a type.
            db.execSQL("create table t(_id integer primary key, name, number, type, date integer, duration, display_name, data1)");
            return true;
        }
        /**
         * The URI is ignored, and projection, selection, arguments and sort order go straight to
         * SQLite, so the activity's own query decides filtering and order.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return db.query("t", p, s, a, null, null, o); }
        @Override public Uri insert(Uri u, ContentValues v) { db.insert("t", null, v); return u; }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runnable::run makes every AsyncTask's background work run synchronously on the calling
     * thread.
     */
    @Before public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The arguments alternate key, value, key, value. Each value is stored via String.valueOf, so
     * "type", 1 becomes "1", and SQLite's integer affinity turns numeric text in the date column
     * back into an integer. An odd count of arguments throws ArrayIndexOutOfBoundsException.
     */
    static void put(Uri uri, Object... kv) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], String.valueOf(kv[i + 1]));
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, v);
    }

    static <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        // setup() runs create, start and resume; idling the main looper then runs anything the
        // load posted back, such as list updates.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static String text(ListView lv, int pos, int id) {
        View row = lv.getAdapter().getView(pos, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test public void callLogListsEveryCallOfTheWeekWithOperatorAndState() {
        Uri uri = CallLog.Calls.CONTENT_URI;
        // Times are relative to now. 192 hours is 8 days, so "Old" falls outside the week while
        // the other four are within three hours.
        long now = System.currentTimeMillis(), hour = 3600000L;
        Robolectric.setupContentProvider(Table.class, uri.getAuthority());
        put(uri, "name", "Bank", "number", "121", "type", CallLog.Calls.REJECTED_TYPE, "date", now - hour / 2, "duration", 0);
        put(uri, "name", "Asha", "number", "+91 98100 12345", "type", 1, "date", now - hour, "duration", 65);
        // This call has no name column, and the screen is expected to label it "Unknown".
        put(uri, "number", "+923001234567", "type", 3, "date", now - 2 * hour, "duration", 0);
        put(uri, "name", "Ola", "number", "7000012345", "type", 2, "date", now - 3 * hour, "duration", 9);
        put(uri, "name", "Old", "number", "9845012345", "type", 2, "date", now - 192 * hour, "duration", 9);

        ListView lv = start(Epic_CallLogActivity.class).findViewById(R.id.call_log_listview);

        assertEquals(4, lv.getAdapter().getCount());
        // The expected order, Bank then Asha, Unknown and Ola, is newest first by date. "+91 98100
        // 12345" appears as "+919810012345" with Airtel and Delhi, while "121" and "7000012345"
        // get empty operator and state.
        String[][] want = {{"Bank", "121", "", ""}, {"Asha", "+919810012345", "Airtel", "Delhi"},
                {"Unknown", "+923001234567", "Mobilink", "Pakistan"}, {"Ola", "7000012345", "", ""}};
        int[] ids = {R.id.calllog_row_txt_name, R.id.calllog_row_txt_phone_no,
                R.id.calllog_row_txt_operator_name, R.id.calllog_row_txt_state_name};
        for (int r = 0; r < 4; r++)
            for (int k = 0; k < 4; k++) assertEquals(want[r][k], text(lv, r, ids[k]));
    }

    @Test public void callLogWithoutCallsShowsTheEmptyText() {
        // With an empty call table, the no-calls text becomes visible.
        Robolectric.setupContentProvider(Table.class, CallLog.AUTHORITY);
        Activity a = start(Epic_CallLogActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.call_log_txt_no_calllogs).getVisibility());
    }

    @Test public void contactsWithOperatorAndStateFilteredByName() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Robolectric.setupContentProvider(Table.class, uri.getAuthority());
        // Only three of these four contacts are expected. Ravi Kumar comes first and Sana third,
        // which matches name order of Ravi, Rita and Sana, so Bank's row is not listed.
        put(uri, "display_name", "Rita", "data1", "9845012345");
        put(uri, "display_name", "Ravi Kumar", "data1", "+91 98100 12345");
        put(uri, "display_name", "Bank", "data1", "1800123");
        put(uri, "display_name", "Sana", "data1", "3001234567");

        Activity a = start(Epic_ContactsActivity.class);
        ListView lv = a.findViewById(R.id.contacts_listview);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("Ravi Kumar", text(lv, 0, R.id.contact_row_txt_name));
        assertEquals("+919810012345", text(lv, 0, R.id.contact_row_txt_phone_no));
        // Operator and state are joined with a space so one assertion checks both.
        assertEquals("Airtel Delhi", text(lv, 0, R.id.contact_row_txt_operator_name) + " " + text(lv, 0, R.id.contact_row_txt_state_name));
        assertEquals("Mobilink Pakistan", text(lv, 2, R.id.contact_row_txt_operator_name) + " " + text(lv, 2, R.id.contact_row_txt_state_name));

        EditText name = a.findViewById(R.id.contacts_et_name);
        // Setting the text filters the list at once. "rit" matches Rita but not "Ravi Kumar", and
        // Rita's 9845012345 resolves to Airtel, Karnataka.
        name.setText("rit");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Rita", text(lv, 0, R.id.contact_row_txt_name));
        assertEquals("Airtel Karnataka", text(lv, 0, R.id.contact_row_txt_operator_name) + " " + text(lv, 0, R.id.contact_row_txt_state_name));

        name.setText("zz");
        assertEquals(0, lv.getAdapter().getCount());
    }

    /**
     * Each list gets one readable row and one with a missing column: a call with no number and a
     * contact with no display name. The count of 1 on both screens shows the readable row is kept
     * and loading stops without failing the activity.
     */
    @Test public void aRowThatCannotBeReadEndsTheLoadAndTheRowsBeforeItShow() {
        Robolectric.setupContentProvider(Table.class, CallLog.AUTHORITY);
        long now = System.currentTimeMillis();
        put(CallLog.Calls.CONTENT_URI, "name", "Ola", "number", "7000012345", "type", 2, "date", now - 3600000L, "duration", 9);
        put(CallLog.Calls.CONTENT_URI, "name", "No number", "type", 1, "date", now - 7200000L, "duration", 5);
        Uri phones = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // The second registration is a separate Table instance on the contacts authority, with its
        // own database.
        Robolectric.setupContentProvider(Table.class, phones.getAuthority());
        put(phones, "display_name", "Rita", "data1", "9845012345");
        put(phones, "data1", "9810012345");

        assertEquals(1, ((ListView) start(Epic_CallLogActivity.class).findViewById(R.id.call_log_listview)).getAdapter().getCount());
        assertEquals(1, ((ListView) start(Epic_ContactsActivity.class).findViewById(R.id.contacts_listview)).getAdapter().getCount());
    }
}
