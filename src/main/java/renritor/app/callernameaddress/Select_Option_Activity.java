/*
 * Shows a menu of feature icons, each of which opens a screen or a system settings page when
 * tapped. onCreate runs ad setup inherited from BaseActivity and wires every icon to the shared
 * onClick. It then posts one runnable per icon on separate handlers, so nine icons become visible
 * at staggered delays. onClick dispatches on the tapped view's id, starts the matching activity,
 * and in most branches follows with an inherited interstitial call.
 */
package renritor.app.callernameaddress;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import renritor.app.callernameaddress.splashexit.activity.BaseActivity;
import renritor.app.callernameaddress.test.PINCode_Activity;
import renritor.app.callernameaddress.test.VehicleCode_Activity;
import renritor.app.callernameaddress.test.blocker.Add_blockNo_Activity1;

public class Select_Option_Activity extends BaseActivity implements View.OnClickListener {

 /**
  * These views serve two purposes. onClick dispatches to them by view id, and nine of them are
  * also targets of the delayed show runnables below.
  */
 ImageView systemUsageIcon,searchUserIcon,simInfoIcon,vehicleCodeIcon,pinCodeIcon,contactBlockedIcon,deviceInfoIcon;
    ImageView locationInfoIcon,bankIcon,audioManagerIcon,callerInfoIcon,dataUsageIcon;
    private LinearLayout nativeAdContainer;
    private ImageView backimg;

    /**
     * Read only in onResume, where false lets idleTask be queued.
     */
    private boolean delayStarted = false;
    Handler idleHandler = new Handler();

    // Handlers that reveal the icons one after another
    Handler audio_manager_handler = new Handler();
    Handler bank_handler = new Handler();
    Handler caller_info_handler = new Handler();
    Handler data_usage_handler = new Handler();
    Handler device_info_handler = new Handler();
    Handler location_info_handler = new Handler();
    Handler search_user_handler = new Handler();
    Handler sim_info_handler = new Handler();
    Handler system_usage_handle = new Handler();

    Runnable idleTask = new Runnable() {
        @Override
        public void run() {
            // No action needed
        }
    };

    /**
     * Each show runnable sets one icon VISIBLE. The icon fields are assigned in onCreate before
     * any runnable is posted, so they are non-null by the time these run.
     */
    Runnable showAudioIcon = new Runnable() {
        @Override
        public void run() {
            audioManagerIcon.setVisibility(View.VISIBLE);
        }
    };

    Runnable showBankIcon = new Runnable() {
        @Override
        public void run() {
            bankIcon.setVisibility(View.VISIBLE);
        }
    };

    Runnable showCallerIcon = new Runnable() {
        @Override
        public void run() {
            callerInfoIcon.setVisibility(View.VISIBLE);
        }
    };

    Runnable showDataIcon = new Runnable() {
        @Override
        public void run() {
            dataUsageIcon.setVisibility(View.VISIBLE);
        }
    };

    Runnable showDeviceIcon = new Runnable() {
        @Override
        public void run() {
            deviceInfoIcon.setVisibility(View.VISIBLE);
        }
    };

    Runnable showLocationIcon = new Runnable() {
        @Override
        public void run() {
            locationInfoIcon.setVisibility(View.VISIBLE);
        }
    };

    Runnable showSearchIcon = new Runnable() {
        @Override
        public void run() {
            searchUserIcon.setVisibility(View.VISIBLE);
        }
    };

    Runnable showSimIcon = new Runnable() {
        @Override
        public void run() {
            simInfoIcon.setVisibility(View.VISIBLE);
        }
    };

    Runnable showSystemIcon = new Runnable() {
        // Suppresses a lint warning on the setVisibility constant only for this runnable; the
        // behaviour matches the other show runnables.
        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            systemUsageIcon.setVisibility(View.VISIBLE);
        }
    };
    
    @Override
    public void onClick(View view) {
        // The switch has twelve cases, one per registered icon, and any other id does nothing.
        // Device info and SIM info call showInterstitialAndLoadNext instead of showInterstitial.
        // Data usage and location info make no ad call at all.
        switch (view.getId()) {
            case R.id.audio_manager:
                startActivity(new Intent(this,Audio_manager_activity.class));
                showInterstitial();
                break;

            case R.id.bank:
                startActivity(new Intent(this,Bank_service_activity.class));
                showInterstitial();
                break;

            case R.id.caller_info:
                startActivity(new Intent(this,Caller_info_activity.class));
                showInterstitial();
                break;

            case R.id.contact_blocked:
                startActivity(new Intent(this,Add_blockNo_Activity1.class));
                showInterstitial();
                break;

            case R.id.data_usage:
                try {
                    Intent intent = new Intent();
                    // This targets the data usage summary screen inside the com.android.settings
                    // package by explicit component. If a device does not expose that activity,
                    // startActivity throws, and the catch only logs the exception, so the tap has
                    // no visible effect.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.d("HomeActivity Exception ", e.toString());
                }
                break;

            case R.id.device_info:
                startActivity(new Intent(this,Device_info_activity.class));
                showInterstitialAndLoadNext();
                break;

            case R.id.location_info:
                // Failure to start LocationDetails is caught and logged under the same tag instead
                // of crashing the menu.
                try {
                    Intent intent = new Intent(this,LocationDetails.class);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.d("HomeActivity Exception ", e.toString());
                }
                break;

            case R.id.pin_code:
                startActivity(new Intent(this,PINCode_Activity.class));
                showInterstitial();
                break;

            case R.id.search_user:
                startActivity(new Intent(this,Search_user_activity.class));
                showInterstitial();
                break;

            case R.id.sim_info:
                startActivity(new Intent(this,Sim_info_activity.class));
                showInterstitialAndLoadNext();
                break;

            case R.id.system_usage:
                startActivity(new Intent(this,System_usage_activity.class));
                showInterstitial();
                break;

            case R.id.vehicle_code:
                startActivity(new Intent(this,VehicleCode_Activity.class));
                showInterstitial();
                break;

        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_option);


        // The interstitial is created before it is loaded. The native ad view is created here and
        // only later placed into nativeAdContainer by showNativeAdView.
        initAds();
        createInterstitial();

        loadInterstitial();
        createNativeAdView();


        // Finishing the activity closes the menu and returns to whatever is below it in the task.
        backimg=(ImageView) findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        showNativeAdView(nativeAdContainer);

        systemUsageIcon = (ImageView) findViewById(R.id.system_usage);
        systemUsageIcon.setOnClickListener(this);

        pinCodeIcon = (ImageView) findViewById(R.id.pin_code);
        pinCodeIcon.setOnClickListener(this);

        vehicleCodeIcon = (ImageView) findViewById(R.id.vehicle_code);
        vehicleCodeIcon.setOnClickListener(this);

        contactBlockedIcon = (ImageView) findViewById(R.id.contact_blocked);
        contactBlockedIcon.setOnClickListener(this);

        deviceInfoIcon = (ImageView) findViewById(R.id.device_info);
        deviceInfoIcon.setOnClickListener(this);

        locationInfoIcon = (ImageView) findViewById(R.id.location_info);
        locationInfoIcon.setOnClickListener(this);

        simInfoIcon = (ImageView) findViewById(R.id.sim_info);
        simInfoIcon.setOnClickListener(this);

        bankIcon = (ImageView) findViewById(R.id.bank);
        bankIcon.setOnClickListener(this);

        audioManagerIcon = (ImageView) findViewById(R.id.audio_manager);
        audioManagerIcon.setOnClickListener(this);

        callerInfoIcon = (ImageView) findViewById(R.id.caller_info);
        callerInfoIcon.setOnClickListener(this);

        searchUserIcon = (ImageView) findViewById(R.id.search_user);
        searchUserIcon.setOnClickListener(this);

        dataUsageIcon = (ImageView) findViewById(R.id.data_usage);
        dataUsageIcon.setOnClickListener(this);

        // Icons are revealed in staggered steps (200ms–950ms)
        system_usage_handle.postDelayed(showSystemIcon, 200);
        // Icons appear in pairs that share a delay: system and device at 200 ms, location and SIM
        // at 400 ms, bank and audio at 600 ms, and caller and search at 800 ms.
        device_info_handler.postDelayed(showDeviceIcon, 200);
        location_info_handler.postDelayed(showLocationIcon, 400);
        sim_info_handler.postDelayed(showSimIcon, 400);
        bank_handler.postDelayed(showBankIcon, 600);
        audio_manager_handler.postDelayed(showAudioIcon, 600);
        caller_info_handler.postDelayed(showCallerIcon, 800);
        search_user_handler.postDelayed(showSearchIcon, 800);
        // Data usage appears alone and last. The pin code, vehicle code and contact-blocked icons
        // are not posted here, so they keep whatever visibility the layout gives them.
        data_usage_handler.postDelayed(showDataIcon, 950);

    }



    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, including the first one after onCreate, so each return
        // to this screen can queue another idleTask 4000 ms later.
        if (!delayStarted) {
            idleHandler.postDelayed(idleTask, 4000);
        }
    }

}
