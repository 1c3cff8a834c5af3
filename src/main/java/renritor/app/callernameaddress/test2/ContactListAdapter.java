/*
 * Binds an AppInfo list to a list view, one contacts_row per entry showing name, number, operator
 * and state text. The constructor keeps the caller's list and creates the font and inflater once.
 * getView inflates a row only when no recycled view is passed and caches its four text views in a
 * holder tag. It then sets the font and the trimmed text on all four views.
 */
package renritor.app.callernameaddress.test2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.AppInfo;

import java.util.ArrayList;

import renritor.app.callernameaddress.R;

/**
 * Shows an AppInfo list as name, number, operator and state rows; the activity uses it for the full contact list.
 */
public class ContactListAdapter extends BaseAdapter {

	private Context context;
    public LayoutInflater inflater;
    /**
     * Loaded from the asset font file and set on each of the four row views on every bind.
     */
    Typeface typeface;
    
    private ArrayList<AppInfo> contacts = new ArrayList<AppInfo>();
    private AppInfo currentContact;
    
    String contactName;
    
	public ContactListAdapter(Context context, ArrayList<AppInfo> results) {
		try {
			this.context = context;
	        // The list is held, not copied, so the adapter shows whatever the caller's list
	        // contains whenever the list view asks for rows.
	        this.contacts = results;
	        typeface = Typeface.createFromAsset(context.getAssets(), "ROBOTO-MEDIUM.TTF");
	        // If the font load throws, this line is skipped and inflater stays null.
	        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

    public AppInfo getContact(int position) {
        return contacts.get(position);
    }

    public int getCount() {
        return contacts.size();
    }

    public Object getItem(int arg0) {
        return getContact(arg0);
    }

    public long getItemId(int arg0) {
        // All rows report id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;

        // Rows are recycled. A new row is inflated and its views found only when convertView is
        // null; otherwise the holder saved in the row's tag is reused.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.contacts_row, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.contact_row_txt_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.contact_row_txt_phone_no);
            holder.operatorView = (TextView) convertView.findViewById(R.id.contact_row_txt_operator_name);
            holder.stateView = (TextView) convertView.findViewById(R.id.contact_row_txt_state_name);

            
        	convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        
        // currentContact and contactName are overwritten on every call, so they keep only the last
        // row bound.
        currentContact = getContact(position);

        // All four fields must be non-null because each is trimmed.
        contactName = currentContact.name.trim();
        String phoneNumber = currentContact.number.trim();
        String operatorName = currentContact.operatorName.trim();
        String stateName = currentContact.stateName.trim();

        
        // Set on every bind, so a recycled row keeps the same font.
        holder.nameView.setTypeface(typeface);
        holder.phoneView.setTypeface(typeface);
        holder.operatorView.setTypeface(typeface);
        holder.stateView.setTypeface(typeface);

        holder.nameView.setText(contactName);
        holder.phoneView.setText(phoneNumber);
        holder.operatorView.setText(operatorName);
        holder.stateView.setText(stateName);
        
        return convertView;
    }

    /**
     * Keeps the four text views found at inflation. It is stored as the row's tag.
     */
    public class ContactViewHolder {
    	public TextView nameView, phoneView, operatorView, stateView;
    }
}
