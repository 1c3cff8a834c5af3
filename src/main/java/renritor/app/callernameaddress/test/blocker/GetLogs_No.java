/*
 * Lets the user pick numbers from the device call log and add them to the blocked-number table.
 * onCreate starts LoadCallLogsTask, whose background step loadCallLogs turns the log into one row
 * map per distinct number in callLogRows. onPostExecute hands those rows to CallLogAdapter, which
 * sizes checkedItems to match. Row clicks flip entries of checkedItems by list position and update
 * checkedCount and the add button label. The add click reads callLogRows at each checked index and
 * passes that row's number and name to addBlockedNumber before closing the screen.
 */
package renritor.app.callernameaddress.test.blocker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;

import app.database.CallBlockerDb;
import renritor.app.callernameaddress.R;

public class GetLogs_No extends AppCompatActivity {

	ListView listView;
	
	SharedPreferences prefs;
	
	TextView addButton;
	
	LinearLayout addLayout;
	
	/**
	 * Built off the main thread by loadCallLogs and only read after onPostExecute. Its indexes are
	 * the list positions that checkedItems and AddClickListener use.
	 */
	private ArrayList<HashMap<String,Object>> callLogRows;
	
	CallLogAdapter adapter;
	
	CallBlockerDb dbHelper;
	
	LinearLayout progressView;
	
	InterstitialAd interstitialAd;
	
	RelativeLayout adView;
	

	private Toolbar toolbar;

    private AppCompatTextView toolbarText;
	
	/**
	 * Number of checked rows, shown in the add button label and kept in step with checkedItems by
	 * CheckBoxClickListener.
	 */
	int checkedCount = 0;
	
	int adsConstant;

	Context context = this;
	
	private String dateKey = "date";
	
	private String durationKey = "duration";
	
	private String isReadKey = "is_read";
	
	/**
	 * Lets the first cursor row skip the duplicate check; it is never set back to true.
	 */
	boolean isFirstRow = true;
	
	JSONArray blackListRows = new JSONArray();
	
	/**
	 * Numbers already turned into rows; isNumberLogged consults it so each number appears once.
	 */
	ArrayList<String> loggedNumbers = new ArrayList<String>();
	
	Vector<HashMap<String,Object>> allRows = new Vector<HashMap<String,Object>>();
	
	private String nameKey = "name";
	
	private String phoneNoKey = "phone_no";
	
	Typeface typeface;
	
	private String timeKey = "time";
	
	private String typeKey = "type";
	
	String callType; 
	/**
	 * Null until the adapter is built, then holds one flag per row of callLogRows.
	 */
	boolean[] checkedItems;
	
	String emptyText = "";
	/**
	 * Built in the same dd-MM-yy form as the stored dates, so getView can compare strings
	 * directly. Calendar subtracts one day and rolls across month and year boundaries.
	 */
	private String yesterdayDate() 
	{
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return dateFormat.format(cal.getTime());
	}

	/**
	 * Checks for an exact phone_no match first, so a number already in the table is not added
	 * twice; quotes are doubled in the lookup just as in the insert.
	 */
	public void addBlockedNumber(String phNumber , String name)
	{
		try
		{
			Log.e("str_no", phNumber);
			
			dbHelper.open();
			
			blackListRows = dbHelper.query("SELECT id FROM black_listno_tbl_new WHERE phone_no='" + phNumber.replace("'", "''") + "'");

			if (blackListRows.length() > 0) 
			{
				Log.e("TAG", "nothing");
			} 
			else 
			{	    
				// quotes inside values are doubled so the SQL literal stays intact
				String sqlquery = "insert into black_listno_tbl_new(id, phone_no, name) values(NULL,'"+ phNumber.replace("'", "''") + "','" +  name.replace("'", "''") + "')";	
				Log.e("Sql string", sqlquery);
				dbHelper.execute(sqlquery);
			}
			
			
			dbHelper.close();
		}
		catch(Exception e)
		{
			
		}
		
	}
	
	/**
	 * Exact test against trimmed stored numbers. With "12345" already logged, "2345" is listed
	 * too.
	 */
	public boolean isNumberLogged(String number)
	{
		for(String logged : loggedNumbers)
		{
			if(logged.trim().equals(number))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills callLogRows from the call-log provider. The query passes no sort order, so for a
	 * repeated number, which call supplies the date, time and type depends on the provider's
	 * default order. Three calls from one number and one call from another give two rows.
	 */
	public void loadCallLogs() 
	{
		Cursor cursor = null;
		try 
		{
			callLogRows = new ArrayList<HashMap<String, Object>>();

			HashMap<String, Object> tempHashMap;

			cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);

			int numberColumn = cursor.getColumnIndex(CallLog.Calls.NUMBER);

			int dateColumn = cursor.getColumnIndex(CallLog.Calls.DATE);

			int durationColumn = cursor.getColumnIndex(CallLog.Calls.DURATION);

			int isReadColumn = cursor.getColumnIndex(CallLog.Calls.IS_READ);

			int typeColumn = cursor.getColumnIndex(CallLog.Calls.TYPE);

			int nameColumn = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);

			// With an empty or missing log the first read throws. The catch then leaves
			// callLogRows empty but non-null, and the cursor is closed either way.
			cursor.moveToFirst();

			do 
			{
				tempHashMap = new HashMap<String, Object>();
				
				// The number is read on every row; the other columns are read only for a number
				// not seen before.
				String phNo = cursor.getString(numberColumn);

				// Builds the row the same way as the else branch and only skips the duplicate
				// check, since loggedNumbers is still empty at that point.
				if (isFirstRow) 
				{

					loggedNumbers.add(phNo);

					tempHashMap.put(phoneNoKey, phNo);

					String nameCallLog = cursor.getString(nameColumn);

					if (nameCallLog == null || nameCallLog.equalsIgnoreCase("")) 
					{
						tempHashMap.put(nameKey, "");
					} 
					else 
					{
						tempHashMap.put(nameKey, nameCallLog);
					}

					// Epoch milliseconds, formatted in the default time zone into the date and
					// time strings that getView shows.
					long dateMillis = cursor.getLong(dateColumn);

					DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
					DateFormat timeFormat = new SimpleDateFormat("hh:mm aa");

					String dateString = dateFormat.format(new Date(dateMillis));

					String timeString = timeFormat.format(new Date(dateMillis));
					
					tempHashMap.put(dateKey, dateString);
					
					tempHashMap.put(timeKey, timeString);
					
					// Stored as a Long in seconds; getView casts it back to Long to split it into
					// minutes and seconds.
					long durationSeconds = cursor.getLong(durationColumn);
					
					tempHashMap.put(durationKey, durationSeconds);
					
					long isRead = cursor.getLong(isReadColumn);

					tempHashMap.put(isReadKey, isRead);

					// Mapped to the exact strings getView compares; any other type becomes "",
					// which gets no icon.
					switch (cursor.getInt(typeColumn)) 
					{
						case CallLog.Calls.OUTGOING_TYPE:
							callType = "Outgoing";
							break;
	
						case CallLog.Calls.INCOMING_TYPE:
							callType = "Incoming";
							break;
	
						case CallLog.Calls.MISSED_TYPE:
							callType = "Missed";
							break;
							
						default:
							callType = "";
							break;
					}
					
					tempHashMap.put(typeKey, callType);
					
					allRows.add(tempHashMap);

					callLogRows.add(tempHashMap);

					isFirstRow = false;
				}
				else 
				{
					if (!isNumberLogged(phNo)) 
					{
						loggedNumbers.add(phNo);

						tempHashMap.put(phoneNoKey, phNo);

						String nameCallLog = cursor.getString(nameColumn);

						if(nameCallLog == null || nameCallLog.equalsIgnoreCase("")) 
						{
							tempHashMap.put(nameKey, "");
						} 
						else 
						{
							tempHashMap.put(nameKey, nameCallLog);
						}
						
						long dateMillis = cursor.getLong(dateColumn);
						
						DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
						
						DateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
						
						String dateString = dateFormat.format(new Date(dateMillis));
						
						String timeString = timeFormat.format(new Date(dateMillis));
						
						tempHashMap.put(dateKey, dateString);
						tempHashMap.put(timeKey, timeString);
						
						long durationSeconds = cursor.getLong(durationColumn);
						
						tempHashMap.put(durationKey, durationSeconds);
						
						long isRead = cursor.getLong(isReadColumn);
						
						tempHashMap.put(isReadKey, isRead);
						
						switch (cursor.getInt(typeColumn)) 
						{
							case CallLog.Calls.OUTGOING_TYPE:
								callType = "Outgoing";
								break;
		
							case CallLog.Calls.INCOMING_TYPE:
								callType = "Incoming";
								break;
		
							case CallLog.Calls.MISSED_TYPE:
								callType = "Missed";
								break;
								
							default:
								callType = "";
								break;
						}
						
						tempHashMap.put(typeKey, callType);
						
						allRows.add(tempHashMap);
						
						callLogRows.add(tempHashMap);
					}
				}
			}
			while (cursor.moveToNext());
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	@Override
	public void onBackPressed() 
	{
	    // super.onBackPressed finishes the activity as usual. A loaded interstitial is then shown;
	    // otherwise finish is called again.
	    super.onBackPressed();
	    if(interstitialAd != null)
	    {
	    	if(interstitialAd.isLoaded())
		    {
		    	interstitialAd.show();
		    }
		    else
		    {
		        finish();
		    }
	    }
	    else
	    {
	    	finish();
	    }
	    
	   
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		onBackPressed();
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.block_get_call_logs);

		prefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
		adsConstant = prefs.getInt("ads_const", 0);
		
		interstitialAd = new InterstitialAd(this);
		adView = (RelativeLayout) findViewById(R.id.adView);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar_main);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setTitleTextColor(Color.WHITE);
		typeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");

        toolbarText = (AppCompatTextView) findViewById(R.id.toolbar_text);
        toolbarText.setTypeface(typeface);

		listView = (ListView) findViewById(R.id.list);
		addButton = (TextView) findViewById(R.id.ok_btn);
		addButton.setTypeface(typeface);
		addLayout = (LinearLayout) findViewById(R.id.lin_block_add);
		progressView = (LinearLayout) findViewById(R.id.progressView);
		
		dbHelper = new CallBlockerDb(context);
		
		// Started after the list and progress views are looked up, because onPreExecute changes
		// their visibility.
		new LoadCallLogsTask().execute();
		
		// Set before loading finishes. A click at that point finds checkedItems null, the loop
		// guard skips it, and the screen just closes.
		addLayout.setOnClickListener(new AddClickListener());
	}
	
	class LoadCallLogsTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		public void onPreExecute() 
		{
			super.onPreExecute();
			
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		@Override
		public Void doInBackground(Void... params) 
		{
			loadCallLogs();
			return null;
		}
		
		@Override
		public void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			
			Log.e("TAG", "post");

			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);	
			
			// The adapter is built only here, after loading, so checkedItems gets the size of the
			// loaded rows.
			adapter = new CallLogAdapter(GetLogs_No.this, callLogRows);
			listView.setAdapter(adapter);
		}
	}

	public class CallLogAdapter extends BaseAdapter
	{
		public ArrayList<HashMap<String, Object>> rows;
		
		Activity activity;
		
		public CallLogAdapter(Activity activity, ArrayList<HashMap<String, Object>> rows)
		{
			super();
			this.activity = activity;
			this.rows = rows;
			
			// Replaces any earlier array, so a new adapter starts with no row checked.
			checkedItems = new boolean[rows.size()];
		}

		@Override
		public int getCount()
		{
			return rows.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return rows.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			
			LayoutInflater inflater = activity.getLayoutInflater();
			
			// Loaded from assets on each bind; the holder's views receive it only when a row is
			// first inflated.
			Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
			
			// New rows are inflated and their views cached in a ViewHolder tag; recycled rows
			// reuse that holder.
			if (convertView == null) 
			{
				convertView = inflater.inflate(R.layout.block_call_logs_cell, null);
				holder = new ViewHolder();
				
				holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
				holder.nameView.setTypeface(typeface);
				
				holder.dateView = (TextView) convertView.findViewById(R.id.day);
				
				holder.callDurationView = (TextView) convertView.findViewById(R.id.txt_callduration);
				holder.callDurationView.setTypeface(typeface);
				
				holder.durationView = (TextView) convertView.findViewById(R.id.txt_duration);
				holder.durationView.setTypeface(typeface);
				
				holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
			
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_box);
				
				holder.callTypeIcon = (ImageView) convertView.findViewById(R.id.img_calltype);
				
				holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.relative);

				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The checkbox itself ignores taps, and the row layout's listener toggles it instead.
			// Both the listener and the checked state are set on every bind, because a recycled
			// view may still carry another position's values.
			holder.checkBox.setClickable(false);
			holder.rowLayout.setOnClickListener(new CheckBoxClickListener(holder, position));
			
			if(checkedItems[position])
			{
				holder.checkBox.setChecked(true);
			}
			else
			{
				holder.checkBox.setChecked(false);
			}
			
			
			HashMap<String, Object> tempRow = rows.get(position);
			
			// Gives whole minutes and leftover seconds with no zero padding: 125 seconds shows
			// "2:5", and 60 shows "1:0".
			long mins = ((Long)tempRow.get("duration")) / 60;
			long sec = ((Long)tempRow.get("duration")) % 60;
			
			try
			{
				// An empty cached name falls back to the number.
				if(((CharSequence) tempRow.get("name")).length() > 0)
				{
					holder.nameView.setText((CharSequence) tempRow.get("name"));
				}
				else
				{
					holder.nameView.setText(tempRow.get("phone_no").toString());
				}
				
				
				String callType = tempRow.get("type").toString();
				
				if(callType.equalsIgnoreCase("Outgoing"))
				{
					holder.callTypeIcon.setBackgroundResource(R.drawable.icon_outgoing_call);
				}
				else if(callType.equalsIgnoreCase("Incoming"))
				{
					holder.callTypeIcon.setBackgroundResource(R.drawable.icon_incoming_call);
				}
				else if(callType.equalsIgnoreCase("Missed"))
				{
					holder.callTypeIcon.setBackgroundResource(R.drawable.icon_missed_call);
				}
				else
				{
					// Other types, such as rejected or voicemail, get no icon, also on a recycled row.
					holder.callTypeIcon.setBackgroundResource(0);
				}
				
				
				// Today's and yesterday's dates become labels by string comparison with the stored
				// dd-MM-yy value; older dates show as stored.
				if(tempRow.get("date").toString().equalsIgnoreCase(new SimpleDateFormat("dd-MM-yy").format(System.currentTimeMillis())))
				{
					holder.dateView.setText("Today");
				}
				else if(tempRow.get("date").toString().equalsIgnoreCase(yesterdayDate()))
				{
					holder.dateView.setText("Yesterday");
				}
				else
				{
					holder.dateView.setText(tempRow.get("date").toString());
				}
				
				
				holder.durationView.setText(mins + ":" +sec);
				
				holder.timeView.setText(tempRow.get("time").toString());
			}
			catch(Exception e)
			{
				holder.nameView.setText(tempRow.get("phone_no").toString());
			}
			
			return convertView;
		}
		
		/**
		 * Caches the views of one inflated row so a recycled row skips the findViewById lookups.
		 */
		private class ViewHolder
		{
			TextView nameView;
			
			TextView callDurationView;
			
			TextView durationView;
			
			TextView timeView;
			
			TextView dateView;
			
			CheckBox checkBox;
			
			ImageView callTypeIcon;
			
			RelativeLayout rowLayout;
		}
		
		/**
		 * Bound to one row position at bind time. A click reads the checkbox's current state and
		 * flips it together with checkedItems and checkedCount.
		 */
		class CheckBoxClickListener implements View.OnClickListener 
		{
			private final ViewHolder holder;
			 
			private final int position;
		 
			CheckBoxClickListener(ViewHolder viewHolder, int position) 
			{
				this.holder = viewHolder;
				this.position = position;
			}
		 
			@Override
			public void onClick(View v)
			{
				try
				{
					Log.e("TAG", "Check");
					
					if(holder.checkBox.isChecked()) 
					{
						Log.e("TAG", "true");
						
						checkedItems[position] = false;
						
						// The count never goes below zero: from 2 the label becomes "Add  (1)",
						// and from 1 it becomes plain "Add".
						if(checkedCount > 1)
						{
							checkedCount--;
							addButton.setText("Add" + "  (" + checkedCount+")");
						}
						else
						{
							checkedCount = 0;
							addButton.setText("Add");
						}
						
						holder.checkBox.setChecked(!holder.checkBox.isChecked());
					} 
					else
					{
						Log.e("TAG", "false");
						
						checkedItems[position] = true;
						checkedCount++;
						holder.checkBox.setChecked(!holder.checkBox.isChecked());
						
						addButton.setText("Add" + "  (" + checkedCount+")");
					 }
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
		    }
		}
	}
	
	class AddClickListener implements View.OnClickListener
	{
		String phoneNumber;
		
		String contactName;
		
		HashMap<String, Object> selectedRow;
		
		@Override
		public void onClick(View v) 
		{
			// The null check covers a click before the adapter exists. Positions line up with
			// callLogRows because the adapter was built from that list.
			for (int i = 0; checkedItems != null && i < checkedItems.length; i++) 
			{
				try
				{
					if (checkedItems[i])
					{
						selectedRow = callLogRows.get(i);
						
						phoneNumber = selectedRow.get("phone_no").toString();
						
						Log.e("phone no-->", phoneNumber);
						
						// A null name becomes emptyText; loadCallLogs already stores "" for rows
						// without a cached name.
						CharSequence charSequence = (CharSequence)selectedRow.get("name");
						
						if(charSequence == null)
						{
							contactName = emptyText;
						}
						else
						{
							contactName = charSequence.toString();
						}
						
						Log.e("name-->", contactName);
						addBlockedNumber(phoneNumber, contactName);
					}  
				}
				catch(Exception e)
				{
					// An exception on one row stops the loop and returns without closing the
					// screen; rows handled before it are already added.
					e.printStackTrace();
					return;
				}
			
			}
			
			finish();
			
			return;
		}
	}
}
