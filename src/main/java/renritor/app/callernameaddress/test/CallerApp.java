/*
 * Holds process-wide static state shared by the activities: preference key names, visit and click
 * counters, AppInfo lists, and the STD and ISD lookup arrays that STDCodes_Activity and
 * ISDCodesActivity fill. No lifecycle code is added, so every value returns to its initializer
 * when the process restarts.
 */
package renritor.app.callernameaddress.test;

import android.app.Application;

import java.util.ArrayList;

import app.model.AppInfo;

public class CallerApp extends Application
{


	public static int sessionLimit = 2;
	public static String searchQuery = "";
	public static String regularFontFile = "Roboto-Regular.ttf";


	public static int stdVisits = 0;
	public static String[] stdCodes;

	public static int isdVisits = 0;

	public static ArrayList<AppInfo> favoriteItems = new ArrayList<>();
	public static ArrayList<AppInfo> appItems = new ArrayList<>();
	public static int clickCount = 0;
	public static int adClickCount = 0;

	/**
	 * Stay null until the matching code screen loads at least one entry; an empty load leaves them
	 * unchanged.
	 */
	public static String[] stdCities = null;
	public static String[] isdCountries = null;
	public static String[] isdCodes = null;
	public static String selectedCountry = null;

	public static String incomingCallsKey = "incoming_calls";
	public static String outgoingCallsKey = "outgoing_calls";
	public static String infoShowKey = "info_show";
	public static String notificationPositionKey = "notification_position";

}
