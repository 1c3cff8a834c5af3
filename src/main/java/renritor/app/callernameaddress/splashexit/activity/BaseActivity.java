package renritor.app.callernameaddress.splashexit.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import renritor.app.callernameaddress.splashexit.receiver.NetworkChangeReceiver;

/**
 * Base of the menu and of the splash/exit screens: sets up the ads, shows
 * the interstitial when one has loaded, and hands connectivity changes to the screen while it is
 * resumed (NetworkChangeReceiver passes them on to the splash/exit screens only).
 */
public class BaseActivity extends AppCompatActivity
{

	protected InterstitialAd interstitialAd;
	protected View nativeAdView;
	private NetworkChangeReceiver networkChangeReceiver;

	/** Initialises the ads. */
	protected void initAds()
	{
		MobileAds.initialize(this, "");
	}

	/** Creates the interstitial. */
	protected void createInterstitial()
	{
		interstitialAd = new InterstitialAd(this);
	}

	/** Loads the interstitial. */
	protected void loadInterstitial()
	{
		interstitialAd.loadAd();
	}

	/** Makes the native-ad slot; nothing fills it while no ad loads. */
	protected void createNativeAdView()
	{
		nativeAdView = new View(this);
	}

	/** Puts the native-ad slot into its container. */
	protected void showNativeAdView(LinearLayout container)
	{
		container.removeAllViews();
		container.addView(nativeAdView);
	}

	/** Shows the interstitial when it is loaded, then asks for the next one. */
	protected void showInterstitialAndLoadNext()
	{
		showInterstitial();
		loadInterstitial();
	}

	/** Shows the interstitial when it is loaded. */
	protected void showInterstitial()
	{
		if (interstitialAd != null && interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		networkChangeReceiver = new NetworkChangeReceiver(this);
		registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onPause()
	{
		unregisterReceiver(networkChangeReceiver);
		super.onPause();
	}

	public void onNetworkChanged()
	{
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected())
		{
			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}
}
