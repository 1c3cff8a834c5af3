/*
 * Sends an explicit start request for RegistrationIntentService through whichever context init
 * receives.
 */
package base;

import android.content.Context;
import android.content.Intent;

import renritor.app.callernameaddress.splashexit.onesignal.RegistrationIntentService;

public class AppInitializer {

	public static void init(Context context) {
		context.startService(new Intent(context, RegistrationIntentService.class));
	}
}
