/*
 * Runs on an IntentService worker thread. Each intent hands the app's package name to a new
 * TokenRegistrar as the device token, and the service stops itself when the registrar reports back
 * through onResult.
 */
package renritor.app.callernameaddress.splashexit.onesignal;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Implements TokenCallback because TokenRegistrar casts the Context it is given to that interface
 * to deliver the result.
 */
public class RegistrationIntentService extends IntentService implements TokenRegistrar.TokenCallback
{

	@Override
	public void onResult(boolean status)
	{
		stopSelf();
	}


	public RegistrationIntentService()
	{
		super("RegIntentService");
	}


	private void registerToken(final String token)
	{

		TokenRegistrar tokenRegistrar = new TokenRegistrar();
		tokenRegistrar.register(this, token);
	}


	@Override
	protected void onHandleIntent(Intent intent)
	{

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		try
		{
			String token = getPackageName();

			registerToken(token);
			Log.e("", "onHandleIntent: " + token);
		}
		catch (Exception e)
		{
			// Reached only if starting the registration throws. It records that the token was not
			// sent.
			sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
		}
	}

}
