/*
 * Binds the activity's filtered search results to a list view, using the same contacts_row layout
 * and views as ContactListAdapter. The constructor keeps the result list by reference and creates
 * the font and inflater once. getView inflates a row only when no recycled view is passed and
 * caches its four text views in a holder tag. It then fills them with the trimmed name, number,
 * operator and state.
 */
package renritor.app.callernameaddress.test2;

import android.annotation.SuppressLint;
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

public class SearchResultAdapter extends BaseAdapter {

	private Context context;
    public LayoutInflater inflater;
    /**
     * Loaded from the asset font file and applied to all four row views on every bind.
     */
    Typeface typeface;
    
    private ArrayList<AppInfo> searchResults = new ArrayList<AppInfo>();
    private AppInfo currentContact;

	String contactName;
	
	@SuppressLint("WrongConstant")
	public SearchResultAdapter(Context context, ArrayList<AppInfo> results) {
		try {
			this.context = context;
	        // Not copied: the activity clears and refills this same list on each search and sets a
	        // new adapter after each refill.
	        this.searchResults = results;
	        typeface = Typeface.createFromAsset(context.getAssets(), "ROBOTO-MEDIUM.TTF");
	        // If the font load throws, this line is skipped and inflater stays null.
	        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

    public AppInfo getContact(int position) {
        return searchResults.get(position);
    }

    public int getCount() {
        return searchResults.size();
    }

    public Object getItem(int arg0) {
        return getContact(arg0);
    }

    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;

        // A row is inflated and its views looked up only when nothing is recycled; otherwise the
        // holder stored in the row's tag is reused.
        if (convertView == null) {
            holder = new SearchViewHolder();
            convertView = inflater.inflate(R.layout.contacts_row, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.contact_row_txt_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.contact_row_txt_phone_no);
            holder.operatorView = (TextView) convertView.findViewById(R.id.contact_row_txt_operator_name);
            holder.stateView = (TextView) convertView.findViewById(R.id.contact_row_txt_state_name);

            
        	convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        
        // currentContact and contactName are overwritten on every bind, so they keep only the last
        // row bound.
        currentContact = getContact(position);

        // All four fields must be non-null because each is trimmed.
        contactName = currentContact.name.trim();
        String phoneNumber = currentContact.number.trim();
        String operatorName = currentContact.operatorName.trim();
        String stateName = currentContact.stateName.trim();


        
        // Set on every bind so recycled rows keep the same font.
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
     * Keeps the four text views found at inflation. It is stored as the row's tag for reuse.
     */
    public class SearchViewHolder {
    	public TextView nameView, phoneView, operatorView, stateView;
    }
}
