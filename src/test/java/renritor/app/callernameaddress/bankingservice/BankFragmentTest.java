/*
 * Checks the bank grid against the bundled bank database. The grid must hold one cell per row of
 * getAllBanks, in the same order, with each name taken from column 1 and the expected logo in the
 * first and last cells. Tapping a cell must launch CheckBankBalance with that bank's name, enquiry
 * number, customer-care number, logo resource name and grid position as extras.
 */
package renritor.app.callernameaddress.bankingservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renritor.app.callernameaddress.Bank_service_activity;
import renritor.app.callernameaddress.R;

@RunWith(RobolectricTestRunner.class)
public class BankFragmentTest {

    @Test
    public void gridListsBanksInDatabaseOrderAndTapOpensCheckBalance() {
        Bank_service_activity activity = Robolectric.setupActivity(Bank_service_activity.class);
        GridView grid = activity.findViewById(R.id.gridView);
        BankDatabase db = new BankDatabase(activity);
        db.openDatabase();
        Cursor cursor = db.getAllBanks();
        // Both counts are pinned to 44, so adding or removing a bank row breaks this and the logo
        // check on index 43.
        assertEquals(44, cursor.getCount());
        assertEquals(44, grid.getChildCount());
        // Walks the cursor and the grid in step: the i-th row is paired with the i-th child, so
        // any reordering by the adapter fails here.
        for (int i = 0; cursor.moveToNext(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.textView1);
            assertEquals(cursor.getString(1), name.getText().toString());
        }
        assertEquals(R.drawable.state_bank_of_india, logo(grid.getChildAt(0)));
        assertEquals(R.drawable.karnataka_bank, logo(grid.getChildAt(43)));

        // Position 1 is the second database row, Bank of Baroda, and the extras below must all
        // come from that row.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckBankBalance.class.getName(), intent.getComponent().getClassName());
        assertEquals("Bank of Baroda", intent.getStringExtra("bankName"));
        assertEquals("8468001111", intent.getStringExtra("enquiry"));
        assertEquals("18002584455", intent.getStringExtra("customer"));
        assertEquals("bank_of_baroda", intent.getStringExtra("image"));
        assertEquals(1, intent.getIntExtra("pos", -1));
    }

    /**
     * Returns the resource id the cell's logo drawable was created from, so logos are compared as
     * ids instead of as pixels.
     */
    private static int logo(View cell) {
        return shadowOf(((ImageView) cell.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
    }
}
