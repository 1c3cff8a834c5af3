/*
 * Robolectric tests drive the block-list activity through its own views and dialogs. They add a
 * number by hand, delete it from the list, and check that a pattern row is listed after plain
 * numbers and can be renamed and deleted. The helpers rebuild a row's view from the adapter and
 * click inside whichever dialog opened last. So each click must come after the dialog it targets
 * is shown.
 */
package renritor.app.callernameaddress.test2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.database.CallBlockerDb;
import renritor.app.callernameaddress.R;

@RunWith(RobolectricTestRunner.class)
public class Add_blockNo_Activity1Test {

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Passing a null convertView makes the adapter build a new view each time, so the text read
     * reflects the adapter's current data rather than a reused, stale row.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * getLatestDialog returns the most recently created dialog, so a click issued before the
     * intended dialog opens lands on a control of an older one.
     */
    static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void addsByHandListsAndDeletes() {
        // A fresh activity over an empty database shows the empty message and hides the list.
        Add_blockNo_Activity1 a = Robolectric.setupActivity(Add_blockNo_Activity1.class);
        ListView list = a.findViewById(R.id.list);
        assertEquals("No numbers are blocked", text(a.findViewById(R.id.linear_View), R.id.txt_msg));
        assertEquals(View.GONE, list.getVisibility());

        // There are three tries. An empty number keeps the dialog open and adds nothing. The first
        // "12345" is added and closes the dialog. The repeat also closes it, but the later count
        // of 1 shows the duplicate is not stored again.
        for (String no : new String[]{"", "12345", "12345"}) {
            a.findViewById(R.id.ll_manually).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.edittext)).setText(no);
            ((EditText) d.findViewById(R.id.etv_notes)).setText("");
            click(R.id.add_btn);
            // an empty number leaves the dialog open and adds nothing
            assertEquals(no.isEmpty(), d.isShowing());
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12345", text(row(list, 0), R.id.testtest));

        // Tapping the row opens a confirmation, and btn_ok deletes the only number, so the list
        // hides and the empty view returns.
        list.performItemClick(row(list, 0), 0, 0);
        click(R.id.btn_ok);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_View).getVisibility());
    }

    @Test
    public void patternRowIsListedAfterNumbersAndRenamed() {
        // Rows are seeded through CallBlockerDb before the activity under test is built. The first
        // activity only serves as a Context, and the handle is closed before the second activity
        // reads.
        CallBlockerDb db = new CallBlockerDb(Robolectric.setupActivity(Add_blockNo_Activity1.class)).open();
        db.execute("insert into black_listno_tbl_new(phone_no, name) values('555', '')");
        db.execute("insert into patern_listno_tbl_new(patern_no, name) values('98', '')");
        // The missed-call row is seeded so the later query on missed_listno_tbl can show that
        // renaming the pattern also renamed this row.
        db.execute("insert into missed_listno_tbl(no, name) values('0981234', '')");
        db.close();
        Add_blockNo_Activity1 a = Robolectric.setupActivity(Add_blockNo_Activity1.class);
        ListView list = a.findViewById(R.id.list);
        assertEquals("555", text(row(list, 0), R.id.testtest));
        assertEquals("Number starts with: 98", text(row(list, 1), R.id.testtest));

        list.performItemClick(row(list, 1), 1, 1);
        click(R.id.txt_edit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etv_no)).setText("Spam");
        click(R.id.ok_btn);
        assertEquals("Spam", text(row(list, 1), R.id.testtest));
        // After the rename, the main text shows the new name while txt_no2 still holds the raw
        // pattern.
        assertEquals("98", text(row(list, 1), R.id.txt_no2));
        assertEquals("[{\"name\":\"Spam\"}]", new CallBlockerDb(a).open().query("select name from missed_listno_tbl").toString());

        // Deleting the pattern row leaves only the plain number "555".
        list.performItemClick(row(list, 1), 1, 1);
        click(R.id.txt_del);
        click(R.id.btn_ok);
        assertEquals(1, list.getAdapter().getCount());
    }
}
