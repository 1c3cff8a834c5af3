/*
 * Binds a list of CallerProfile entries to a list view, one inflated call_logs_row per entry. Each
 * row shows the contact name, number, call date and time, duration, operator, state and a
 * call-type bitmap. The constructor keeps the caller's list and creates the font and inflater
 * once. getView reuses recycled rows through a view holder stored as the row's tag, then fills
 * every text view with a trimmed field. The adapter holds the list by reference, so rows follow
 * later changes to it whenever the list view redraws.
 */
package renritor.app.callernameaddress.test2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.CallerProfile;

import java.util.ArrayList;

import renritor.app.callernameaddress.R;

/**
 * Shows CallerProfile rows.
 */
public class CallLogAdapter extends BaseAdapter {

	private Context context;
    public LayoutInflater inflater;
    /**
     * Loaded once from the asset font file in the constructor and applied to all six text views on
     * every bind.
     */
    Typeface robotoTypeface;
    
    private ArrayList<CallerProfile> callLogs = new ArrayList<CallerProfile>();
    private CallerProfile currentCallLog;
    
    /**
     * Scratch values for the row being bound. Each getView call overwrites them, so between calls
     * they hold only the last row bound.
     */
    String contactName, phoneNumber, rawCallType, callDateTime, callDuration, operatorName, stateName;
    Bitmap callTypeIcon;

	public CallLogAdapter(Context context, ArrayList<CallerProfile> results) {
		try {
			this.context = context;
	        this.callLogs = results;
	        // If the font load throws, the catch skips the next line and inflater stays null.
	        robotoTypeface = Typeface.createFromAsset(context.getAssets(), "ROBOTO-MEDIUM.TTF");
	        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

    public CallerProfile getCallLog(int position) {
        return callLogs.get(position);
    }

    public int getCount() {
        return callLogs.size();
    }

    public Object getItem(int arg0) {
        return getCallLog(arg0);
    }

    public long getItemId(int arg0) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CallLogViewHolder holder;

        // A null convertView means no recycled row is available. The row is inflated and its views
        // are looked up once, then kept in a holder tag so later binds of the same row skip the
        // lookups.
        if (convertView == null) {
            holder = new CallLogViewHolder();
            convertView = inflater.inflate(R.layout.call_logs_row, null);

            holder.contactNameView = (TextView) convertView.findViewById(R.id.calllog_row_txt_name);
            holder.phoneNumberView = (TextView) convertView.findViewById(R.id.calllog_row_txt_phone_no);
            holder.callDateTimeView = (TextView) convertView.findViewById(R.id.calllog_row_txt_call_date_time);
            holder.callDurationView = (TextView) convertView.findViewById(R.id.calllog_row_txt_call_duration);
            holder.operatorNameView = (TextView) convertView.findViewById(R.id.calllog_row_txt_operator_name);
            holder.stateNameView = (TextView) convertView.findViewById(R.id.calllog_row_txt_state_name);

            holder.callTypeIcon = (ImageView) convertView.findViewById(R.id.calllog_row_img_call_type);
            
        	convertView.setTag(holder);
        } else {
            holder = (CallLogViewHolder) convertView.getTag();
        }
        
        currentCallLog = getCallLog(position);

        // Each of these fields is trimmed, so a null value in any of them throws here and no row
        // is returned.
        contactName = currentCallLog.contactName.trim();
        phoneNumber = currentCallLog.number.trim();
        rawCallType = currentCallLog.callType.trim();
        callTypeIcon = currentCallLog.callTypeIcon;
        
        callDateTime = currentCallLog.callDate.trim();
        callDuration = currentCallLog.duration.trim();
        operatorName = currentCallLog.operatorName.trim();
        stateName = currentCallLog.stateName.trim();
        
        // The font is set on every bind, so recycled rows carry it as well as newly inflated ones.
        holder.contactNameView.setTypeface(robotoTypeface);
        holder.phoneNumberView.setTypeface(robotoTypeface);
        holder.callDateTimeView.setTypeface(robotoTypeface);
        holder.callDurationView.setTypeface(robotoTypeface);
        holder.operatorNameView.setTypeface(robotoTypeface);
        holder.stateNameView.setTypeface(robotoTypeface);

        holder.contactNameView.setText(contactName);
        holder.phoneNumberView.setText(phoneNumber);
        holder.callDateTimeView.setText(callDateTime);
        holder.callDurationView.setText(callDuration);
        holder.operatorNameView.setText(operatorName);
        holder.stateNameView.setText(stateName);
        holder.callTypeIcon.setImageBitmap(callTypeIcon);
        
        return convertView;
    }

    /**
     * Holds the six text views and the image view found when a row is inflated. It is stored as
     * the row's tag and read back when the row is recycled.
     */
    public class CallLogViewHolder {
    	public TextView contactNameView, phoneNumberView, callDateTimeView, callDurationView;
		public TextView operatorNameView, stateNameView;
        public ImageView callTypeIcon;
    }
}
