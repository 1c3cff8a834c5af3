/*
 * Static holder for a shared list of SettingsHolder entries and status fields.
 */
package app.settings;

import java.util.ArrayList;

public class SessionRegistry {
	public static ArrayList<SettingsHolder> entries = new ArrayList<SettingsHolder>();
	private static boolean ready = false, active;
	private static String lastMessage = "";
}
