/*
 * Covers the PIN code and vehicle registration code screens. HomeActivity must launch each one
 * from its tile. Each screen takes free text that may be a code or a place name, fills its result
 * fields on a match and shows a "Please Enter Text" toast on blank input. The helpers type into a
 * view, click its button and read the result views back as strings.
 */
package renritor.app.callernameaddress.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import renritor.app.callernameaddress.R;

/** Jobs 11-13: PIN and vehicle (RTO) code lookups, opened from HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class CodeLookupScreensTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the input as a TextView so the same helper works for whichever EditText type each
	 * screen uses.
	 */
	private static void search(Activity a, int input, int button, String query) {
		((TextView) a.findViewById(input)).setText(query);
		a.findViewById(button).performClick();
	}

	@Test
	public void homeOpensPinAndVehicleLookups() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.ll_pincode).performClick();
		// Reading the started activity removes it from the queue, so the next check sees only the
		// vehicle screen's launch.
		assertEquals(PINCode_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.ll_vehicle).performClick();
		assertEquals(VehicleCode_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pinLookupByPinOrCityAndEmptyInput() {
		PINCode_Activity a = Robolectric.setupActivity(PINCode_Activity.class);
		search(a, R.id.searchPIN, R.id.btnSearchPIN, "110001");
		// The four fields are joined with spaces; for 110001 the city and district are both New
		// Delhi.
		assertEquals("110001 New Delhi New Delhi Delhi", text(a, R.id.txtPIN) + " " + text(a, R.id.txtPINCity)
				+ " " + text(a, R.id.txtDist) + " " + text(a, R.id.txtPINState));
		search(a, R.id.searchPIN, R.id.btnSearchPIN, "Kochi");
		// A place-name search fills the same fields as a PIN search, here with Kochi's PIN 682001
		// and its district.
		assertEquals("682001 Ernakulam Kerala", text(a, R.id.txtPIN) + " " + text(a, R.id.txtDist) + " " + text(a, R.id.txtPINState));
		search(a, R.id.searchPIN, R.id.btnSearchPIN, "999999");
		// An unmatched PIN must clear the fields left over from the Kochi search instead of
		// keeping them.
		assertEquals("", text(a, R.id.txtPIN) + text(a, R.id.txtPINState));
		// Spaces alone count as empty input and must produce the toast, not a search.
		search(a, R.id.searchPIN, R.id.btnSearchPIN, "  ");
		assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vehicleLookupByCodeOrCityAndEmptyInput() {
		VehicleCode_Activity a = Robolectric.setupActivity(VehicleCode_Activity.class);
		search(a, R.id.searchRTO, R.id.btnSearchRTO, "MH-12");
		assertEquals("Pune MH-12", text(a, R.id.txtCityName) + " " + text(a, R.id.txtRTO));
		search(a, R.id.searchRTO, R.id.btnSearchRTO, "Jaipur");
		assertEquals("Jaipur RJ-14", text(a, R.id.txtCityName) + " " + text(a, R.id.txtRTO));
		search(a, R.id.searchRTO, R.id.btnSearchRTO, "");
		// On the vehicle screen an empty string raises the same toast text as on the PIN screen.
		assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
	}
}
