/*
 * Runs at process start. After the base initializer, it enables CallReceiver in the package
 * manager without killing the app, stores start_stop as 1 so the call listener acts on calls, and
 * sends a broadcast with a custom action and a send_data extra. Its static fields hold state
 * shared across the app for the life of the process.
 */
package renritor.app.callernameaddress.test.blocker;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import base.AppInitializer;
import base.BaseApplication;
import app.model.AppInfo;

import java.util.ArrayList;

public class MyApplication extends BaseApplication
{
	public static int selectedIndex = 0;
	
	public static String regularFontName = "Roboto-Regular.ttf";
	public static String appTitle;
	
	public static String outgoingCallsKey = "outgoing_calls";
	public static String incomingCallsKey = "incoming_calls";
	
	public static String notificationPositionKey = "notification_position";
	public static String infoShowKey = "info_show";
	
	public static ArrayList<AppInfo> incomingList =  new ArrayList<AppInfo>();
	public static ArrayList<AppInfo> outgoingList =  new ArrayList<AppInfo>();
	
	public static String[] labelNames;
	public static String[] fontNames;
	public static String[] iconNames;
	
	public static String currentLabel;

	
	ServicePrefs servicePrefs;
	
	public static int pendingIndex = 0;
	public static int lastPosition = 0;
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		AppInitializer.init(this);
		
		servicePrefs = new ServicePrefs(getApplicationContext());
		
	    ComponentName receiver = new ComponentName(getApplicationContext(), CallReceiver.class);
	    
	    // Done on every start, so the receiver is enabled again even if it was disabled earlier
	    // through the package manager.
	    getApplicationContext().getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP); 
	  
	    // 1 is the only value for which CallStateListener runs handleCall, so each launch turns
	    // handling on.
	    servicePrefs.setStartStop(1);
	    
	    Intent intent = new Intent("pnumber.tracker.appcompany.android.action.broadcast");
        Bundle extras = new Bundle();
        extras.putString("send_data", "test");
        intent.putExtras(extras);
        getApplicationContext().sendBroadcast(intent);
	    
	}
	
	
}
