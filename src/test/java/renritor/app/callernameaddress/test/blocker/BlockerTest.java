/*
 * Tests the call-blocker screens and call receiver under Robolectric, with AsyncTasks run inline.
 * Contacts and call-log queries are answered by Rows, which returns the cursor each test fills.
 * The sql helper opens CallBlockerDb separately to seed or read three tables: exact numbers
 * (black_listno_tbl_new), number patterns (patern_listno_tbl_new) and the log of matched calls
 * (missed_listno_tbl). Select results come back as JSON-like text. Entries are added, renamed and
 * deleted through the list activity's dialogs, and the contacts and call-log pickers save numbers
 * with spaces removed. Ringing calls are checked against both tables while the ServicePrefs switch
 * is on.
 */
package renritor.app.callernameaddress.test.blocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.android.internal.telephony.ITelephony;
import java.lang.reflect.Proxy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import app.database.CallBlockerDb;
import renritor.app.callernameaddress.R;
import renritor.app.callernameaddress.test.blocker.contacts.ContactsPhone;

@RunWith(RobolectricTestRunner.class)
public class BlockerTest {
    /** Stands in for the contacts and call-log providers: answers every query with rows. */
    public static class Rows extends ContentProvider {
        /**
         * Static so each test can fill it before registering the provider. Every query returns
         * this same object, so a screen that closes its cursor closes this one, which the call-log
         * test checks.
         */
        static MatrixCursor rows;
        public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and sort order: whatever rows the cursor holds, in that
         * order, is the answer.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    Context ctx = RuntimeEnvironment.getApplication();

    String sql(String q) {
        CallBlockerDb db = new CallBlockerDb(ctx).open();
        // The "select" prefix is case-sensitive: such statements go through query and are
        // stringified, and anything else goes through execute with its return value turned into a
        // string.
        String r = q.startsWith("select") ? db.query(q).toString() : String.valueOf(db.execute(q));
        // Each helper call opens and closes its own connection, separate from the one the screens
        // use.
        db.close();
        return r;
    }

    /**
     * Builds each row with getView instead of reading the ListView's children, so rows count even
     * if not laid out; a missing adapter gives an empty string.
     */
    static String rows(ListView l, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++)
            s.append(((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText()).append(';');
        return s.toString();
    }

    /**
     * Clicks position i with a freshly built row view and id 0.
     */
    static void tap(ListView l, int i) { l.performItemClick(l.getAdapter().getView(i, null, l), i, 0); }

    static void click(Dialog d, int id) { d.findViewById(id).performClick(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Running AsyncTasks on the calling thread makes each database load finish before the next
     * statement; one test replaces this to keep tasks from running.
     */
    @Before
    public void runTasksInPlace() { ShadowPausedAsyncTask.overrideExecutor(Runnable::run); }

    @Test
    public void blockListAddDeleteAndPatternOptions() {
        Add_blockNo_Activity1 a = Robolectric.setupActivity(Add_blockNo_Activity1.class);
        ListView list = a.findViewById(R.id.list);
        a.findViewById(R.id.ll_manually).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Pressing add with the field still empty must insert nothing into the numbers table.
        click(add, R.id.add_btn);
        assertEquals("[]", sql("select * from black_listno_tbl_new"));
        ((EditText) add.findViewById(R.id.edittext)).setText("5550001");
        click(add, R.id.add_btn);
        // The list becomes shown once the first number is saved.
        assertTrue(list.isShown());
        // Seeded straight into the database; the next add click refreshes the list, which then
        // also shows this pattern entry.
        sql("insert into patern_listno_tbl_new(patern_no, name) values('777', '')");
        click(add, R.id.add_btn);
        assertEquals("5550001;777;", rows(list, R.id.txt_no2));
        // For these unnamed entries the label shows the number itself for the exact entry, and
        // "Number starts with: " plus the digits for the pattern entry.
        assertEquals("5550001;Number starts with: 777;", rows(list, R.id.testtest));

        tap(list, 0);
        // Confirming the first row's alert with btn_ok removes the exact entry, leaving the
        // pattern entry as the only row.
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.btn_ok);
        assertEquals("777;", rows(list, R.id.txt_no2));

        tap(list, 0);
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.txt_edit);
        // The edit form is a separate alert opened from the options alert, so the latest alert is
        // fetched again.
        Dialog edit = ShadowAlertDialog.getLatestAlertDialog();
        // Two log rows are seeded before the rename: one for 5550001, which is no longer listed,
        // and one for 0777123.
        sql("insert into missed_listno_tbl(no, name) values('5550001', 'Bob'), ('0777123', '')");
        ((EditText) edit.findViewById(R.id.etv_no)).setText("Office");
        click(edit, R.id.ok_btn);
        assertEquals("Office;", rows(list, R.id.testtest));
        // After the rename the 0777123 log row carries the new name "Office", while the 5550001
        // row keeps "Bob".
        assertEquals("[{\"name\":\"Bob\"},{\"name\":\"Office\"}]", sql("select name from missed_listno_tbl order by id"));

        tap(list, 0);
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.txt_del);
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.btn_ok);
        // Deleting the last entry hides the list and shows linear_View in its place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_View).getVisibility());
    }

    @Test
    public void addFromContacts() {
        // Columns are the contact name, phone number and thumbnail URI that the contacts picker
        // reads.
        Rows.rows = new MatrixCursor(new String[] {"display_name", "data1", "photo_thumb_uri"});
        Rows.rows.addRow(new Object[] {null, "555 0006", null}); // the provider's name order puts no name first
        Rows.rows.addRow(new Object[] {"Zed", "555 0003", null});
        Rows.rows.addRow(new Object[] {"Ann", "555 0002", null});
        Rows.rows.addRow(new Object[] {"Bob", "555 0004", null});
        Rows.rows.addRow(new Object[] {"cat", "555 0005", null});
        // Registers Rows under the contacts authority, so the picker's query gets the rows above.
        Robolectric.setupContentProvider(Rows.class, "com.android.contacts");
        ActivityController<Add_blockNo_Activity1> home = Robolectric.buildActivity(Add_blockNo_Activity1.class).setup();
        home.get().findViewById(R.id.ll_contacts_add).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ContactsPhone.class.getName(), next.getComponent().getClassName());
        // Pausing and stopping the list screen lets the later restart and resume refresh it with
        // what the picker saved.
        home.pause().stop();

        ContactsPhone c = Robolectric.buildActivity(ContactsPhone.class, next).setup().get();
        idle();
        ListView list = c.findViewById(R.id.listview);
        // The picker sorts names itself and ignores case: the nameless row comes first as an empty
        // label, then Ann, Bob, cat, Zed, with cat before Zed even though 'Z' sorts before 'c' in
        // character codes.
        assertEquals(";Ann;Bob;cat;Zed;", rows(list, R.id.name));
        TextView addBtn = c.findViewById(R.id.ok_btn);
        // Taps rows 1, 4, 2, 2 (Ann, Zed, Bob, Bob); the second tap on Bob unselects him, so two
        // numbers stay selected.
        for (int i : new int[] {1, 4, 2, 2}) list.getAdapter().getView(i, null, list).findViewById(R.id.temp).performClick();
        // The button label counts the selection, with two spaces before the bracket.
        assertEquals("Add  (2)", addBtn.getText().toString());
        addBtn.performClick();
        assertTrue(c.isFinishing());

        home.restart().start().resume();
        // Only the two selected numbers are listed, Zed's 5550003 before Ann's 5550002, with the
        // spaces from the contact numbers removed.
        assertEquals("5550003;5550002;", rows(home.get().findViewById(R.id.list), R.id.txt_no2));
    }

    @Test
    public void addFromCallLogOneRowPerNumber() {
        // Columns the call-log screen reads; 5550007 appears twice, as an incoming call and an
        // outgoing call, to check that only one row is kept per number.
        Rows.rows = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION,
                CallLog.Calls.IS_READ, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME});
        Rows.rows.addRow(new Object[] {"5550007", 0L, 125L, 1, CallLog.Calls.INCOMING_TYPE, "Eve"});
        Rows.rows.addRow(new Object[] {"5550008", 0L, 5L, 1, CallLog.Calls.MISSED_TYPE, null});
        Rows.rows.addRow(new Object[] {"5550007", 0L, 9L, 1, CallLog.Calls.OUTGOING_TYPE, "Eve"});
        Rows.rows.addRow(new Object[] {"5550009", 0L, 1L, 1, CallLog.Calls.REJECTED_TYPE, null});
        Robolectric.setupContentProvider(Rows.class, CallLog.AUTHORITY);
        // Queued AsyncTasks are dropped so the log never loads; pressing Add on that screen must
        // still finish it.
        ShadowPausedAsyncTask.overrideExecutor(r -> {}); // Add is tapped before the log is loaded
        GetLogs_No early = Robolectric.setupActivity(GetLogs_No.class);
        early.findViewById(R.id.lin_block_add).performClick();
        assertTrue(early.isFinishing());
        // Puts inline execution back so the second screen loads the log.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GetLogs_No g = Robolectric.setupActivity(GetLogs_No.class);
        idle();
        // The screen must close the cursor once it has read the log.
        assertTrue(Rows.rows.isClosed());
        ListView list = g.findViewById(R.id.list);
        // A row shows the cached name when there is one and the number otherwise; the two 5550007
        // calls become one Eve row.
        assertEquals("Eve;5550008;5550009;", rows(list, R.id.txt_name));
        // Durations show as minutes:seconds without padding. 125 s gives 2:5 and 5 s gives 0:5,
        // and Eve's row uses the first 5550007 call (125 s) rather than the later 9 s call.
        assertEquals("2:5;0:5;0:1;", rows(list, R.id.txt_duration));
        // The rejected call, the third row, gets no call-type background image.
        assertNull(list.getAdapter().getView(2, null, list).findViewById(R.id.img_calltype).getBackground());
        // Tapping a row's relative layout selects it; Eve and 5550008 are selected, which the Add
        // label reports as 2.
        list.getAdapter().getView(0, null, list).findViewById(R.id.relative).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.relative).performClick();
        assertEquals("Add  (2)", ((TextView) g.findViewById(R.id.ok_btn)).getText().toString());
        g.findViewById(R.id.lin_block_add).performClick();
        assertTrue(g.isFinishing());
        // Saved entries take the log's cached name, or an empty string when the log had none.
        assertEquals("[{\"phone_no\":\"5550007\",\"name\":\"Eve\"},{\"phone_no\":\"5550008\",\"name\":\"\"}]",
                sql("select phone_no, name from black_listno_tbl_new order by id"));
    }

    @Test
    public void callsMatchWithoutTheTelephonyBinderAndDeletedEntriesStopMatching() {
        sql("insert into black_listno_tbl_new(phone_no, name) values('5550001', 'Bob')");
        sql("insert into patern_listno_tbl_new(patern_no, name) values('777', '')");
        // The switch is set before the broadcast so the receiver starts listening to calls.
        new ServicePrefs(ctx).setStartStop(1);
        // Clearing the static listener makes the broadcast register a fresh listener against this
        // test's TelephonyManager.
        CallReceiver.phoneListener = null;
        ctx.sendBroadcast(new Intent("com.example.blockcalls.android.action.broadcast"));
        idle();
        TelephonyManager tm = ctx.getSystemService(TelephonyManager.class);
        // Rings each number and then ends the call. "-" is a step that empties both tables, after
        // which the same two numbers ring again and must log nothing.
        for (String n : new String[] {"5550001", "0777123", "-", "5550001", "0777123"}) {
            if (n.equals("-")) {
                sql("delete from black_listno_tbl_new");
                sql("delete from patern_listno_tbl_new");
            } else shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, n);
            // Going back to idle after every ring ends that call before the next one starts.
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        }
        // Exactly two log rows must exist, one for the exact entry 5550001 and one for 0777123
        // against pattern 777, and none from the round after the tables were emptied; no
        // ITelephony service is registered in this test.
        assertEquals("[{\"no\":\"5550001\"},{\"no\":\"0777123\"}]", sql("select no from missed_listno_tbl order by id"));
    }

    @Test
    public void ringingBlockedCallIsLoggedWhileSwitchIsOn() throws Exception {
        // The proxy answers asBinder with this binder and null for every other method, and the
        // binder is then registered as the telephony service, so ITelephony can be looked up
        // during the calls.
        Binder binder = new Binder();
        ITelephony proxy = (ITelephony) Proxy.newProxyInstance(ITelephony.class.getClassLoader(),
                new Class<?>[] {ITelephony.class}, (p, m, args) -> m.getName().equals("asBinder") ? binder : null);
        binder.attachInterface(proxy, "com.android.internal.telephony.ITelephony");
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class, proxy);
        sql("insert into black_listno_tbl_new(phone_no, name) values('5550001', 'Bob')");
        sql("insert into patern_listno_tbl_new(patern_no, name) values('777', '')");
        ServicePrefs prefs = new ServicePrefs(ctx);
        prefs.setStartStop(1);
        CallReceiver.phoneListener = null; // a new process: the receiver registers its listener again
        ctx.sendBroadcast(new Intent("com.example.blockcalls.android.action.broadcast"));
        idle();

        TelephonyManager tm = ctx.getSystemService(TelephonyManager.class);
        // 4242 matches neither table and must not be logged; "-" turns the switch off, after which
        // the ring from 15550001 must not be logged either.
        for (String n : new String[] {"5550001", "0777123", "4242", "-", "15550001"}) {
            if (n.equals("-")) prefs.setStartStop(0);
            else shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, n);
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        }
        // distinct merges repeated log rows for the same number and name, so this checks which
        // calls were logged and with which name: the exact entry with Bob and 0777123 with an
        // empty name.
        assertEquals("[{\"no\":\"5550001\",\"name\":\"Bob\"},{\"no\":\"0777123\",\"name\":\"\"}]",
                sql("select distinct no, name from missed_listno_tbl order by id"));
    }
}
