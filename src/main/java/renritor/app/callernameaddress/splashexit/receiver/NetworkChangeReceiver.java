/*
 * Forwards each broadcast it receives to onNetworkChanged on the activity it was built with,
 * testing the host against four activity types in order. A host of any other type makes the
 * broadcast a no-op. The intent's contents are never read, so the filter used at registration
 * alone decides which events count.
 */
package renritor.app.callernameaddress.splashexit.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import renritor.app.callernameaddress.splashexit.activity.ExitActivity;
import renritor.app.callernameaddress.splashexit.activity.SecongSplashActivity;
import renritor.app.callernameaddress.splashexit.activity.ThirdSplashActivity;
import renritor.app.callernameaddress.splashexit.activity.TodayAppsActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver
{

	/**
	 * Must be one of the four activity types checked in onReceive for anything to happen.
	 */
	Context host;


	public NetworkChangeReceiver(Context host)
	{

		this.host = host;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{

		if (host instanceof SecongSplashActivity)
		{
			((SecongSplashActivity) host).onNetworkChanged();
		}
		else if (host instanceof ExitActivity)
		{
			((ExitActivity) host).onNetworkChanged();
		}
		else if (host instanceof ThirdSplashActivity)
		{
			((ThirdSplashActivity) host).onNetworkChanged();
		}
		else if (host instanceof TodayAppsActivity)
		{
			((TodayAppsActivity) host).onNetworkChanged();
		}

	}
}
