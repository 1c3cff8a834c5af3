package renritor.app.callernameaddress.test.blocker.contacts;

import android.widget.SectionIndexer;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Maps list positions to the "#" and A-Z sections for fast scroll. It expects the list to be
 * already sorted by name.
 */
public class ContactSectionIndexer implements SectionIndexer {
   private static String[] sectionLabels = {"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
   private static String otherSectionLabel = "#"; 
   private int[] sectionStartPositions;
   private static int fallbackSection = 0;
   private int itemCount = 0;
   
   public ContactSectionIndexer(List<ContactInfo> contacts) {
      itemCount = contacts.size();
      buildSectionIndex(contacts);
   }

   public int findSectionIndex(String name) {
      // A null or blank name, or one whose first letter is outside A-Z, falls into section 0
      // ("#").
      int sectionIndex = fallbackSection;
      if (name == null) {
         return sectionIndex;
      }
      
      name = name.trim();
      if (name.length() == 0) {
         return sectionIndex;
      }
      
      // For example, "bob" gives "B", which is index 2.
      String testSection = String.valueOf(name.charAt(0)).toUpperCase(Locale.ROOT);
      
      for(int i=0, size=sectionLabels.length; i < size; i++) {
         if (sectionLabels[i].equals(testSection)) {
            sectionIndex = i;
            break;
         }
      }
      return sectionIndex;
   }
   
   // Run through the list of items once, and for each section, register
   // the index of the first occurrence of a contact from that section.
   public void buildSectionIndex(List<ContactInfo> contacts) {           
      final int numSections = sectionLabels.length;
      int index = 0;
      int section = 0;
      sectionStartPositions = new int[numSections];
      Arrays.fill(sectionStartPositions, -1);      
      for(ContactInfo contact: contacts) {           
         section = findSectionIndex(contact.getName());
         // Only the first contact of each section is recorded.
         if(sectionStartPositions[section] == -1)
            sectionStartPositions[section] = index;   
         index++;
      }      
            
      // Ensure every section has a start position
      int previousValue = -1;
      // Empty sections take the start of the section before them, so [0,-1,3] becomes [0,0,3].
      // Empty sections at the front stay -1.
      for (int i = 0; i < numSections; i++) {
          if (sectionStartPositions[i] == -1) {
              sectionStartPositions[i] = previousValue;
          }
          previousValue = sectionStartPositions[i];
      }
   }

   @Override
   public int getPositionForSection(int section) {   
      if(section < 0 || section >= sectionLabels.length) return -1;
      
      return sectionStartPositions[section];
   }
   
   @Override
   public int getSectionForPosition(int position) {   
      if(position < 0 || position >= itemCount) return -1;
      
      // Needs sectionStartPositions in ascending order, which holds for a sorted list. When
      // several sections share a start, any one of them may be returned.
      int index = Arrays.binarySearch(sectionStartPositions, position);
      
      // Arrays.binarySearch method returns "position of the search key, if it
      // is contained in the array; otherwise, (-(insertion point) - 1)."
      // Therefore, items not in the list will return negative numbers.
      
      int sectionIndex = 0;      
      if(index >= 0) {
         // Array contains element directly
         sectionIndex = index;
      } else {
         // Element was not found directly, so it should be at
         // the position prior to the insertionPoint value.
         // For example, for a list [0,1,2,5] and a search key of
         // 4, the insertion point is 3, and the -(insertion point)
         // -1 gives -4, so we know that the real insertion point
         // is 3.
         
         int insertionPoint = -index-1;
                           
         sectionIndex = insertionPoint-1;                        
      }
      
      return sectionIndex;      
   }

   @Override
   public Object[] getSections() {
      return sectionLabels;
   }   
}
