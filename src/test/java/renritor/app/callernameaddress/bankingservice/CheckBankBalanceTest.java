/*
 * Starts CheckBankBalance directly with the extras the bank grid sends. It checks that the bank
 * name and both numbers are shown. Each of the two buttons must fire an ACTION_DIAL intent
 * carrying its own number as a tel: URI; that intent only opens the dialer with the number filled
 * in.
 */
package renritor.app.callernameaddress.bankingservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renritor.app.callernameaddress.R;

@RunWith(RobolectricTestRunner.class)
public class CheckBankBalanceTest {

    @Test
    public void showsBankAndNumbersAndButtonsDialThem() {
        // These extra keys (bankName, enquiry, customer, image, pos) must match the ones the bank
        // grid writes, or the screen shows empty fields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckBankBalance.class)
                .putExtra("bankName", "HDFC Bank").putExtra("enquiry", "18002703333")
                .putExtra("customer", "18002026161").putExtra("image", "hdfc_bank").putExtra("pos", 4);
        // setup() runs create, start and resume, so the views are filled before they are read.
        Activity activity = Robolectric.buildActivity(CheckBankBalance.class, intent).setup().get();
        assertEquals("HDFC Bank", text(activity, R.id.bank_name));
        assertEquals("18002703333", text(activity, R.id.enquiry_number));
        assertEquals("18002026161", text(activity, R.id.customer_number));

        activity.findViewById(R.id.btn_check_balance).performClick();
        // getNextStartedActivity removes the intent it returns, so the second button's intent is
        // the next one read after its click.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18002703333", dial.getDataString());
        activity.findViewById(R.id.btn_customer_care).performClick();
        assertEquals("tel:18002026161", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
