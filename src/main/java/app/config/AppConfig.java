package app.config;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Where the token registration goes. baseUrl is the token server stand-in on this machine
 * (stubs/tokenserver/TokenServer.java); the system property "token.server" points it elsewhere.
 */
public class AppConfig {
	public static String appId = "callernameaddress";
	public static String baseUrl = System.getProperty("token.server", "http://127.0.0.1:8765/");
	public static String endpoint = "register";
	public static String endpointUrl = baseUrl + endpoint;

	public static void saveFlag(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
	}
}
