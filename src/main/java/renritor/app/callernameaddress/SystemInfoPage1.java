/*
 * Shows a snapshot of battery state and time since boot in one tab page. onCreateView inflates the
 * layout, stores the current battery broadcast in batteryIntent, binds the views and calls
 * updateViews. updateViews passes each getter's string to its TextView. Every battery getter reads
 * batteryIntent, so none may run before onCreateView has set it.
 */
package renritor.app.callernameaddress;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Fragment that shows battery information and the system uptime.
 */
public class SystemInfoPage1 extends android.support.v4.app.Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    TextView levelView,statusView,technologyView,voltageView,temperatureView;
    ProgressBar batteryProgress;
    TextView healthView,uptimeView;
    private String firstArg;
    private String secondArg;
    private InfoPageListener listener;
    View rootView;
    Intent batteryIntent;
    public SystemInfoPage1() {
        // Required empty public constructor
    }

    /**
     * Splits milliseconds since boot into days, hours, minutes and seconds. Each unit is appended
     * only when the remainder is strictly above it, then the remainder carries on. For example,
     * 90062000 ms gives "1 days 1 hours 1 min. 2 sec.". A value exactly on a boundary drops to the
     * next smaller unit, so 60000 ms shows "60 sec.". Exactly 1000 ms gives an empty string, and
     * leftover milliseconds are discarded.
     */
    private String getUptimeText(){

        long uptime = SystemClock.elapsedRealtime();
        StringBuffer textBuff = new StringBuffer("");
        if(uptime > (1000*60*60*24))
        {
            textBuff.append(uptime/(1000*60*60*24));
            textBuff.append(" days ");
            uptime = uptime % (1000*60*60*24);
        }

        if(uptime > (1000*60*60))
        {
            textBuff.append(uptime/(1000*60*60));
            textBuff.append(" hours ");
            uptime = uptime % (1000*60*60);
        }

        if(uptime > (1000*60))
        {
            textBuff.append(uptime/(1000*60));
            textBuff.append(" min. ");
            uptime = uptime % (1000*60);
        }

        if(uptime > 1000)
        {
            textBuff.append(uptime/1000);
            textBuff.append(" sec.");
            uptime = uptime % (1000);
        }
        return  textBuff.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_system_info_page1, container, false);
        // A null receiver only fetches the current sticky battery broadcast without listening for
        // changes, so these values stay fixed until the view is created again.
        batteryIntent = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        levelView = (TextView)rootView.findViewById(R.id.batt_level_value);
        statusView = (TextView)rootView.findViewById(R.id.batt_status_val);
        technologyView = (TextView)rootView.findViewById(R.id.batt_tech_val);
        voltageView = (TextView)rootView.findViewById(R.id.batt_voltage_val);
        temperatureView = (TextView)rootView.findViewById(R.id.batt_temp_val);
        healthView = (TextView) rootView.findViewById(R.id.batt_health_val);
        batteryProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        uptimeView = (TextView)rootView.findViewById(R.id.system_up_time) ;
        updateViews();
        return rootView;
        }
    public String getChargingStatus(){


        // Are we charging / charged?
        int plugType = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Any other value, including the -1 default when the extra is absent, reports "NOT
        // Charging".
        if (plugType == BatteryManager.BATTERY_PLUGGED_USB) {
            return "USB Charging";
        } else if (plugType == BatteryManager.BATTERY_PLUGGED_AC) {
            return "AC Charging";
        } else if (plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            return "WIRELESS Charging";
        } else {
            return "NOT Charging";
        }
    }

    /**
     * Returns level over scale as a percentage, so level 45 of scale 50 gives 90.0. As a side
     * effect it sets the progress bar to the raw level. If either extra is missing it returns 50.0
     * and leaves the bar untouched.
     */
    public float getBatteryLevel() {
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Fall back to 50% when the level or scale is not available.
        if(level == -1 || scale == -1) {
            return 50.0f;
        }
        batteryProgress.setProgress(level);
        return ((float)level / (float)scale) * 100.0f;
    }

    public String getBatteryTechnology() {
        return batteryIntent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
    }

    public String getBatteryVoltage() {
        // Shows the raw integer extra with no unit, or "-1" when it is absent.
        return String.valueOf(batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
    }
    public String getBatteryTemperature() {

        // The extra is in tenths of a degree, so 312 becomes "31.2 *C", and a missing extra shows
        // "-0.1 *C".
        return String.valueOf((batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)) / 10.0f)+" *C";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without a bundle both fields stay null.
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Each TextView is written only if findViewById found it, so a layout lacking one of these ids
     * still shows the rest.
     */
    public void updateViews(){
        if(levelView!=null){levelView.setText(String.valueOf(getBatteryLevel()));}
        if(statusView!=null){statusView.setText(getChargingStatus());}
        if(technologyView!=null){technologyView.setText(getBatteryTechnology());}
        if(voltageView!=null){voltageView.setText(getBatteryVoltage());}
        if(temperatureView!=null){temperatureView.setText(getBatteryTemperature());}
        if(healthView!=null){healthView.setText(getBatteryHealth());}
        if(uptimeView!=null){uptimeView.setText(getUptimeText());}
    }

    public String getBatteryHealth() {
        // A missing extra defaults to BATTERY_HEALTH_UNKNOWN. That value and any code not matched
        // below, such as cold, fall through to "Unknown".
        int health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH,BatteryManager.BATTERY_HEALTH_UNKNOWN);
        if(health == BatteryManager.BATTERY_HEALTH_GOOD){
            return "Good";
        }else if(health == BatteryManager.BATTERY_HEALTH_OVERHEAT){
            return "Over Heat";
        }else if(health == BatteryManager.BATTERY_HEALTH_DEAD){
            return "Dead";
        }else if(health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE){
            return "Over Voltage";
        }else if(health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE){
            return "Unspecified Failure";
        }else {
            return "Unknown";
        }

    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference once the fragment leaves its activity.
        listener = null;
    }

    /**
     * Implemented by activities that host this fragment.
     */
    public interface InfoPageListener {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the page refreshes the uptime. Battery text is recomputed from the same
        // stored intent, so it only changes after the view is recreated.
        updateViews();
    }
}
