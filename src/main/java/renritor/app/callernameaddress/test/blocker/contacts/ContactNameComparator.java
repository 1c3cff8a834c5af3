package renritor.app.callernameaddress.test.blocker.contacts;

import java.util.Comparator;

public class ContactNameComparator implements Comparator<ContactInfo> {

   @Override
   public int compare(ContactInfo lhs, ContactInfo rhs) {       
      return compareItems(lhs, rhs);
   }
   
   public int compareItems(ContactInfo oa, ContactInfo ob) {
      // Uses case-sensitive String.compareTo order. When either name is null, the result is -1.
      return ((oa.getName() != null && ob.getName() != null)) ? oa.getName().compareTo(ob.getName()) : -1;
   }
}
