/*
 * Sorts the given contact list in place by name, case-insensitively with null names first, and
 * builds a section indexer over that sorted order. Each row is produced by getView, which reuses
 * or creates a LinearLayout holding the inflated row layout and passes it to bindView so
 * subclasses can fill it.
 */
package renritor.app.callernameaddress.test.blocker.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.List;

public class ContactArrayAdapter extends ArrayAdapter<ContactInfo> {

   private int layoutResource;
   private boolean isDirty = false;
   private ContactSectionIndexer sectionIndexer = null;

   public ContactArrayAdapter(Context context, int layoutResource, List<ContactInfo> contacts) {
  
      super(context, layoutResource, contacts);
      this.layoutResource = layoutResource;
      // The sort runs before the indexer is built because the indexer records the first index at
      // which each letter appears, which only makes sense in sorted order.
      Collections.sort(contacts, new ContactNameComparator());
      setSectionIndexer(new ContactSectionIndexer(contacts));
   }
   
   // Subclasses fill in the row views here.
   public void bindView(View view, ContactInfo contact, int position) {
   }
   
   public void setSectionIndexer(ContactSectionIndexer sectionIndexer) {
      this.sectionIndexer = sectionIndexer;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view;
      final ContactInfo contact = getItem(position);
      // With no recycled view, a LinearLayout wrapper is made and the row layout is inflated into
      // it with attach set to true, so the wrapper holds the row.
      if (convertView == null) {                  
         view = new LinearLayout(getContext());
         LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         vi.inflate(layoutResource, (ViewGroup)view, true);    
      }
      else {
         // A recycled view must be a wrapper made by the branch above, or this cast fails.
         view = (LinearLayout) convertView;
      }
      
      bindView(view, contact, position);         
      return view;
   }
}
