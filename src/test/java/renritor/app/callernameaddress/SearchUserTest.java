/*
 * Drives the number search screen with clicks on one activity instance. A blank submit must set a
 * field error and leave the result empty. A number with a country prefix and spaces must resolve
 * to operator and state. An unknown number must show "Not found", which replaces the previous
 * result rather than adding to it.
 */
package renritor.app.callernameaddress;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    @Test
    public void searchShowsOperatorAndStateOrRefuses() {
        Activity activity = Robolectric.setupActivity(Search_user_activity.class);
        // Drains main-looper work queued during setup, so posted initialisation has run before the
        // first click reads or writes the views.
        shadowOf(Looper.getMainLooper()).idle();
        EditText number = activity.findViewById(R.id.search_number);
        TextView result = activity.findViewById(R.id.search_result);

        activity.findViewById(R.id.search_button).performClick();
        // The empty-input check must set the error on the field without writing anything to the
        // result view, which is why the result is also checked as empty.
        assertEquals("Please enter number.", number.getError().toString());
        assertEquals("", result.getText().toString());

        number.setText("+91 98100 12345");
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Operator: Airtel\nState: Delhi", result.getText().toString());

        number.setText("1234567890");
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Not found", result.getText().toString());
    }
}
