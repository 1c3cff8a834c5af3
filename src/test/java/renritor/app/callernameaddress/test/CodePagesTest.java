/*
 * Exercises the STD and ISD code screens. Each is an AppCompatActivity whose ViewPager holds two
 * search pages, kept in step with action-bar tabs and with a title text that follows the current
 * page. Both pages' views are found in the activity at once, so the tests search either page
 * without switching to it. A search must list code and name rows, hide the list when nothing
 * matches and set a field error on blank input; the auto-complete adapter is pinned at 40 entries.
 */
package renritor.app.callernameaddress.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renritor.app.callernameaddress.R;

/** Jobs 14 and 15: STD and ISD codes, two pages each, switched by tab or swipe. */
@RunWith(RobolectricTestRunner.class)
public class CodePagesTest {

	/** Searches and returns the result rows as shown ("code name" each), or "hidden". */
	private static String search(AppCompatActivity a, int input, int button, int list, String query) {
		((TextView) a.findViewById(input)).setText(query);
		a.findViewById(button).performClick();
		// Runs main-looper work posted by the click, so the list's adapter and visibility are
		// updated before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = a.findViewById(list);
		// A list that is not visible means no match; "hidden" keeps that case apart from a visible
		// but empty list.
		if (rows.getVisibility() != View.VISIBLE) return "hidden";
		StringBuilder shown = new StringBuilder();
		// Reads the rows currently laid out. Child 0 of a row holds the code and child 1 the name,
		// so one row for Pune reads "020 Pune;".
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			shown.append(((TextView) row.getChildAt(0)).getText()).append(' ').append(((TextView) row.getChildAt(1)).getText()).append(';');
		}
		return shown.toString();
	}

	/** Swipes to page 1, then taps tab 0; returns the titles shown and the tab / page selected. */
	private static String switchPages(AppCompatActivity a, int pager, int title) {
		ViewPager viewPager = a.findViewById(pager);
		TextView titleText = a.findViewById(title);
		// Records the title three times: at the start, after a swipe and after a tab tap, each
		// entry ending with a semicolon.
		String shown = titleText.getText() + ";";
		// Moving the pager must update both the title and the selected tab, so tab index 1 shows
		// the pager-to-tab link works.
		viewPager.setCurrentItem(1);
		shown += titleText.getText() + " tab " + a.getSupportActionBar().getSelectedNavigationIndex() + ";";
		// Selecting tab 0 must move the pager back; page 0 at the end of the string shows the
		// tab-to-pager link works.
		a.getSupportActionBar().getTabAt(0).select();
		return shown + titleText.getText() + " page " + viewPager.getCurrentItem();
	}

	@Test
	public void stdCodesByCityAndByCode() {
		AppCompatActivity a = Robolectric.setupActivity(STDCodes_Activity.class);
		assertEquals("Find by City;Find by STD Code tab 1;Find by City page 0", switchPages(a, R.id.stdcode_pager, R.id.stdcode_txt_title));
		// The city field's suggestions adapter must hold 40 entries.
		assertEquals(40, ((AutoCompleteTextView) a.findViewById(R.id.stdcity_et_city)).getAdapter().getCount());
		assertEquals("020 Pune;", search(a, R.id.stdcity_et_city, R.id.stdcity_btn_search, R.id.stdcity_deatails_listview, "Pune"));
		assertEquals("hidden", search(a, R.id.stdcity_et_city, R.id.stdcity_btn_search, R.id.stdcity_deatails_listview, "Atlantis"));
		// A single space counts as blank and must set the city field's error.
		search(a, R.id.stdcity_et_city, R.id.stdcity_btn_search, R.id.stdcity_deatails_listview, " ");
		assertEquals("Please enter city.", ((TextView) a.findViewById(R.id.stdcity_et_city)).getError());
		// The code page has its own list view, separate from the city page's list.
		assertEquals("022 Mumbai;", search(a, R.id.stdcode_et_code, R.id.stdcode_btn_search, R.id.stdcode_deatails_listview, "022"));
		search(a, R.id.stdcode_et_code, R.id.stdcode_btn_search, R.id.stdcode_deatails_listview, "");
		assertEquals("Please enter STD Code.", ((TextView) a.findViewById(R.id.stdcode_et_code)).getError());
	}

	@Test
	public void isdCodesByCountryAndByCode() {
		AppCompatActivity a = Robolectric.setupActivity(ISDCodesActivity.class);
		assertEquals("Find by Country;Find by ISD Code tab 1;Find by Country page 0", switchPages(a, R.id.isdcode_pager, R.id.isdcode_txt_title));
		// On the ISD screen the 40-entry adapter belongs to the code field, not the country field.
		assertEquals(40, ((AutoCompleteTextView) a.findViewById(R.id.isdcode_et_isdcode)).getAdapter().getCount());
		assertEquals("+91 India;", search(a, R.id.isdcountry_et_country, R.id.isdcountry_btn_search, R.id.isdcountry_deatails_listview, "India"));
		// A code shared by several countries lists each country in its own row: +1 gives two rows,
		// United States then Canada.
		assertEquals("+1 United States;+1 Canada;", search(a, R.id.isdcode_et_isdcode, R.id.isdcode_btn_search, R.id.isdcode_deatails_listview, "+1"));
		assertEquals("hidden", search(a, R.id.isdcode_et_isdcode, R.id.isdcode_btn_search, R.id.isdcode_deatails_listview, "+999"));
		search(a, R.id.isdcountry_et_country, R.id.isdcountry_btn_search, R.id.isdcountry_deatails_listview, "");
		assertEquals("Please enter country.", ((TextView) a.findViewById(R.id.isdcountry_et_country)).getError());
		search(a, R.id.isdcode_et_isdcode, R.id.isdcode_btn_search, R.id.isdcode_deatails_listview, "");
		assertEquals("Please enter ISD Code.", ((TextView) a.findViewById(R.id.isdcode_et_isdcode)).getError());
	}
}
