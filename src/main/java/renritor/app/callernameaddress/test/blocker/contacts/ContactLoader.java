/*
 * Turns the three parallel lists that ContactsPhone fills from the phone provider into
 * NamedContactInfo objects, one per entry of names, matched by index. The static fields are
 * pointed at ContactsPhone's lists rather than copied, so loadContacts must run after those lists
 * are filled.
 */
package renritor.app.callernameaddress.test.blocker.contacts;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader {

	static ArrayList<String> photoUris = new ArrayList<String>();
	static ArrayList<String> names = new ArrayList<String>();
	static ArrayList<String> numbers = new ArrayList<String>();

	public static List<ContactInfo> loadContacts() {
		names = ContactsPhone.names;
		numbers = ContactsPhone.numbers;
		photoUris = ContactsPhone.photoUris;

		List<ContactInfo> contacts = new ArrayList<ContactInfo>();

		contacts.removeAll(contacts);
		Log.d("List size", String.valueOf(contacts.size()));
		// The loop is bounded by the size of names, so numbers and photoUris must be at least as
		// long; they are, because the cursor loop adds to all three together.
		for (int i = 0; i < names.size(); i++) {

			contacts.add(new NamedContactInfo(numbers.get(i), names.get(i),
					photoUris.get(i)));
		}
		Log.d("List size", String.valueOf(contacts.size()));
		Log.d("List size", String.valueOf(contacts));

		return contacts;
	}

}
