/*
 * Watches call-state changes and records calls from numbers the user has listed. For each
 * broadcast, onReceive builds a database helper and a preference reader for this receiver and
 * registers CallStateListener. When that listener sees the idle or ringing state and the stored
 * start_stop value is 1, it stores the incoming number on the receiver and runs handleCall.
 * handleCall reloads the blocked numbers and patterns from two tables, tests the number against
 * the patterns first, and tests it against blocked numbers only when no pattern matched. While the
 * phone is ringing, each match writes a row to missed_listno_tbl through lookupName and
 * logMissedCall.
 */
package renritor.app.callernameaddress.test.blocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

import app.database.CallBlockerDb;

public class CallReceiver extends BroadcastReceiver
{
	Context context;
	ArrayList<String> blockedNumbers = new ArrayList<String>();
	
	CallBlockerDb dbHelper;
	
	String incomingNumber;
	
	ServicePrefs servicePrefs;
	
	Boolean patternMatched = false;
	
	/**
	 * Static, so it lives across receiver instances; while it is non-null, onReceive does not
	 * create a CallStateListener again.
	 */
	static PhoneStateListener phoneListener;
	
	TelephonyManager telephonyManager;
	
	Boolean blockedFlag = false;
	
	Boolean matchFlag = false;
	 
	JSONArray queryResult = new JSONArray();
	
	JSONArray blockedRows = new JSONArray();
	
	JSONArray patternRows = new JSONArray();
	
	PhoneStateListener callStateListener;
	
	ArrayList<String> patterns = new ArrayList<String>();

	/**
	 * Needs dbHelper, telephonyManager and incomingNumber to be set first, which onReceive and
	 * CallStateListener do in that order. A null incomingNumber makes the first contains call
	 * throw; the final catch swallows it and nothing is recorded.
	 */
	public void handleCall()
	{
		dbHelper.open();
		
		blockedRows = dbHelper.query("select * from black_listno_tbl_new order by id asc");
		
		dbHelper.close();

		// Cleared first, so an empty table leaves no number of an earlier call. Rows that fail to
		// parse are skipped.
		blockedNumbers.clear();
		if(blockedRows.length()>0)
		{
			for (int i = 0; i < blockedRows.length(); i++) 
			{
				try
				{
					blockedNumbers.add(blockedRows.getJSONObject(i).getString("phone_no"));
				
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
		}
		
		dbHelper.open();
		patternRows = dbHelper.query("select * from patern_listno_tbl_new order by id asc");
		dbHelper.close();
		
		
		patterns.clear();
		if(patternRows.length() > 0)
		{
			for (int i = 0; i < patternRows.length(); i++) 
			{
				try
				{
					String patNo = patternRows.getJSONObject(i).getString("patern_no");
					
					patterns.add(patNo);
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		try 
		{
			Class c = Class.forName(telephonyManager.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			Object telephonyService = m.invoke(telephonyManager); // Get the internal ITelephony object
			c = Class.forName(telephonyService.getClass().getName()); // Get its class
		} 
		catch (Exception e) 
		{
			// The object is not used below, so matching goes on without it.
			e.printStackTrace();
		}
		
		try 
		{
			// Reset on each call, since the field still holds the outcome of the previous call on
			// this instance.
			patternMatched = false;
			if(patterns.size() > 0)
			{
				for(int j=0;j<patterns.size();j++)
				{
					String pattern = patterns.get(j);
					
					// Substring test, so pattern "555" matches "+15551234". The break keeps
					// patternMatched true after the first hit, because a later non-matching
					// pattern would reset it.
					if(incomingNumber.contains(pattern))
					{
						patternMatched = true;
						
						// The state is read again for each test; only the ringing state writes a
						// row, the other two just log.
						if(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK)
					    {
					    	Log.e("pattern", "CALL_STATE_OFFHOOK pattern");
					    }
					    if(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING)
					    {
					    	Log.e("pattern", "CALL_STATE_RINGING pattern");
					    	
				    		String name = lookupName(incomingNumber, pattern, currentDate(), currentTime());
				    		logMissedCall(incomingNumber,pattern,name,currentDate(),currentTime(),"0");
					    }
					    if(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE)
					    {
					    	Log.e("pattern", "CALL_STATE_IDLE pattern");
					    }
					    break;
					}
					
					else
					{
						Log.e("TAG", "pattern not matched");
						
						patternMatched = false;
				
						matchFlag = false;
					}
					
				}
			}
			
			// Blocked numbers are checked only when no pattern matched, so a pattern hit gives at
			// most one row.
			if(!(patternMatched) && (blockedNumbers.size() > 0))
			{
				// There is no break here, so every blocked entry contained in the number gets its
				// own row: entries "123" and "1234" both match "+91123456", and two rows are
				// written while it rings.
				for(int i=0;i<blockedNumbers.size();i++)
				{
					String blockedNumber = blockedNumbers.get(i);
					Log.e("Temp no", blockedNumber);
					Log.e("comingnumber",incomingNumber);
					if(incomingNumber.contains(blockedNumber))
					{
						if(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK)
					    {
					    	Log.e("TAG", "CALL_STATE_OFFHOOK");
					    }
					    if(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING)
					    {
					    	Log.e("TAG", "CALL_STATE_RINGING");
							
							String name = lookupName(incomingNumber, blockedNumber, currentDate(), currentTime());
					        logMissedCall(incomingNumber,blockedNumber,name,currentDate(),currentTime(),"0");
				    	}
					    if(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE)
					    {
					    	Log.e("TAG", "CALL_STATE_IDLE");

					    }
					}
					
					else
					{
						Log.e("TAG", "no not match");
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Runs once per received broadcast and registers the call-state listener with the system
	 * telephony service; any exception is printed and otherwise ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		this.context = context;
		dbHelper = new CallBlockerDb(this.context);
		servicePrefs = new ServicePrefs(this.context);
		
		
		try
	    {
		    telephonyManager =  (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
			
			if(phoneListener == null)
			{
				phoneListener = new PhoneStateListener();
				
				callStateListener = new CallStateListener();
			    
			}
			
			 telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		    
	    }
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	class CallStateListener extends PhoneStateListener 
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			// Written to the outer receiver before handleCall, which reads the field rather than a
			// parameter.
			CallReceiver.this.incomingNumber = incomingNumber;
			
		    switch (state) 
		    {
		        // IDLE falls through into RINGING, so both states run the same branch; OFFHOOK
		        // does nothing here.
		        case TelephonyManager.CALL_STATE_IDLE:
		        case TelephonyManager.CALL_STATE_RINGING:
		        	Log.e("TAGchek", "Ringing");
		        	
		        	// handleCall runs only for a stored value of exactly 1; the default of -1 when
		        	// nothing is stored, and 0, both skip it.
		        	if(servicePrefs.getStartStop() != 0)
		        	{
		        		if(servicePrefs.getStartStop() == 1)
		        		{
		        			handleCall();
		        		}
		        	
		        	}
		        	break;
		    }
		}
	}
	
	/**
	 * Looks the name up by the matched entry phNo, not by the full number, with an exact match on
	 * phone_no. The first row wins, and "" comes back when there is no row or the name cannot be
	 * read.
	 */
	private String lookupName(String number , String phNo, String date, String time){
		dbHelper.open();
 	      String query="select name from black_listno_tbl_new where phone_no='"+phNo.replace("'", "''")+"'";
 	     Log.e("query",query);
 	      queryResult= dbHelper.query(query);
 	     Log.e("Jsonarr",queryResult.toString());
 	    if(queryResult.length()>0)
 	    	
 	    {
 	    	try {
 	    		
                return queryResult.getJSONObject(0).getString("name");
 	    	
 			} 
 	    	catch (Exception e) {
 				
 				e.printStackTrace();
 			}
 	    	 	
         }
 	  
		return "";
		
 }

/**
 * Stores number, the full incoming number, rather than matchedEntry, which is not written.
 * isRead goes into is_read, and callers pass "0".
 */
private void logMissedCall(String number, String matchedEntry, String name, String date, String time , String isRead) {
	dbHelper.open();
		// quotes inside values are doubled so the SQL literal stays intact
		String query="insert into missed_listno_tbl(id, no, name, date, time, is_read) values(NULL,'"+number.replace("'", "''")+"','"+name.replace("'", "''")+"','"+date+"','"+time+"','"+isRead+"')";
		Log.e("Sql query", query);
		// Date and time come from the fixed formats below, so they hold no quotes.
		dbHelper.execute(query);
		dbHelper.close();
		
}
private String currentDate() {
		// The same dd-MM-yy form that GetLogs_No stores and compares, in the device's default time
		// zone.
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
		return dateFormat.format(System.currentTimeMillis());
			
}
private String currentTime() {
		// Uses a 12-hour clock with an AM/PM marker, so 14:05 becomes "02:05 PM" in an English
		// locale.
		DateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
		return timeFormat.format(new Date());
}
}
