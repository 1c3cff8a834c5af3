/*
 * Tests the contact picker from end to end. The block-list activity launches ContactsPhone, which
 * lists two contacts from a fixed provider. Ticking rows updates the "Add(n)" label, and Add saves
 * the ticked contacts and finishes. The block list then shows them once it is restarted. The test
 * also checks that tapping Add before any contacts load still closes the picker.
 */
package renritor.app.callernameaddress.test2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renritor.app.callernameaddress.test2.Add_blockNo_Activity1Test.row;
import static renritor.app.callernameaddress.test2.Add_blockNo_Activity1Test.text;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import renritor.app.callernameaddress.R;

@RunWith(RobolectricTestRunner.class)
public class ContactsPhoneTest {

    /** The device's contacts: Zed "98 76 543" and Amy "555". */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            // The "/contacts" path returns the contact list, and any other path is treated as a
            // phone lookup whose first selection argument is the contact id.
            if (uri.getPath().equals("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[]{"1", "Zed", 1});
                c.addRow(new Object[]{"2", "Amy", 1});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"data1"});
            // Contact id "1" (Zed) gets the spaced number "98 76 543", and any other id gets
            // "555". Null args would throw here.
            c.addRow(new Object[]{args[0].equals("1") ? "98 76 543" : "555"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void picksContactsAndSavesThemToTheBlockList() {
        // "com.android.contacts" is the contacts authority, so this one provider answers both the
        // contact and phone queries.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<Add_blockNo_Activity1> blocker = Robolectric.buildActivity(Add_blockNo_Activity1.class).setup();
        blocker.get().findViewById(R.id.ll_contacts_add).performClick();
        // Robolectric only records the started intent, so the test builds the picker from it by
        // hand.
        Intent next = shadowOf(blocker.get()).getNextStartedActivity();
        assertEquals(ContactsPhone.class.getName(), next.getComponent().getClassName());
        // Pausing and stopping mimics the block list going to the background while the picker is
        // open.
        blocker.pause().stop();
        // A discarding executor means the load never runs, so the picker has no rows when Add is
        // tapped.
        ShadowPausedAsyncTask.overrideExecutor(r -> {}); // Add is tapped before the contacts are loaded
        ContactsPhone early = Robolectric.buildActivity(ContactsPhone.class, next).setup().get();
        early.findViewById(R.id.ok_btn).performClick();
        assertTrue(early.isFinishing());
        // Inline execution is restored so the second picker loads its contacts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        ContactsPhone picker = Robolectric.buildActivity(ContactsPhone.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.findViewById(R.id.listview);
        Button add = picker.findViewById(R.id.ok_btn);
        assertEquals(2, list.getAdapter().getCount());
        // Amy is listed first even though the provider returns Zed first, so the picker sorts by
        // name.
        assertEquals("Amy", text(row(list, 0), R.id.name));
        // Row 1 is Zed and row 0 is Amy. Ticking both gives Add(2), and ticking Amy again unticks
        // her, leaving only Zed.
        row(list, 1).findViewById(R.id.temp).performClick();
        row(list, 0).findViewById(R.id.temp).performClick();
        assertEquals("Add(2)", add.getText().toString());
        row(list, 0).findViewById(R.id.temp).performClick();
        assertEquals("Add(1)", add.getText().toString());
        add.performClick();
        assertTrue(picker.isFinishing());

        // Restarting and resuming makes the block list reload from the database, picking up what
        // the picker saved.
        blocker.restart().resume();
        ListView blocked = blocker.get().findViewById(R.id.list);
        assertEquals(1, blocked.getAdapter().getCount());
        assertEquals("Zed", text(row(blocked, 0), R.id.testtest));
        // The spaces in "98 76 543" are removed before saving, and the contact name goes in the
        // main text.
        assertEquals("9876543", text(row(blocked, 0), R.id.txt_no2));
    }
}
