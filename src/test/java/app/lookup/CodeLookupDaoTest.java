package app.lookup;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.ContactRecord;

@RunWith(RobolectricTestRunner.class)
public class CodeLookupDaoTest {

	@Test
	public void findPhoneNumberByFourDigitPrefix() {
		CodeLookupDao dao = new CodeLookupDao(RuntimeEnvironment.getApplication()).open();
		ContactRecord airtel = (ContactRecord) dao.findPhoneNumber("9810").get(0);
		assertEquals("9810 Airtel Delhi", airtel.mobileNumber + " " + airtel.operatorName + " " + airtel.stateName);
		// A Pakistani series: a state, and no operator for the call log's carrier table to fill.
		ContactRecord pakistan = (ContactRecord) dao.findPhoneNumber("3001").get(0);
		assertEquals("|Pakistan", pakistan.operatorName + "|" + pakistan.stateName);
		List unknown = dao.findPhoneNumber("1234");
		assertEquals(0, unknown.size());
	}
}
