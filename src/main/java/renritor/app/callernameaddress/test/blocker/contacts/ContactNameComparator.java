package renritor.app.callernameaddress.test.blocker.contacts;

import java.util.Comparator;

public class ContactNameComparator implements Comparator<ContactInfo> {

   @Override
   public int compare(ContactInfo lhs, ContactInfo rhs) {       
      return compareItems(lhs, rhs);
   }
   
   public int compareItems(ContactInfo oa, ContactInfo ob) {
      // Ignores case, as the sections do. A null name sorts before every name, like "#".
      return ((oa.getName() != null && ob.getName() != null)) ? oa.getName().compareToIgnoreCase(ob.getName())
            : (ob.getName() != null ? -1 : (oa.getName() != null ? 1 : 0));
   }
}
