/*
 * A contact as the list code reads it: a phone number and a name.
 */
package renritor.app.callernameaddress.test.blocker.contacts;

public interface ContactInfo {    
  public String getNumber();
  public String getName();
  
}
