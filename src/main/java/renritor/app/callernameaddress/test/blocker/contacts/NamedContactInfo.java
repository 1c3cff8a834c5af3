/*
 * Holds one contact's number, name and thumbnail URI as built by ContactLoader. The number and
 * photo URI can be replaced through setters, while the name is fixed at construction.
 */
package renritor.app.callernameaddress.test.blocker.contacts;

public class NamedContactInfo implements ContactInfo {


 public NamedContactInfo(String number, String name, String photoUri) {
		this.name = name;
		setPhotoUri(photoUri);
		setNumber(number);
	}

	private String name = null;  
	private String photoUri = null;
	private String number =null;

	@Override
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}   

}
