/*
 * Robolectric tests for the menu's screens; each starts an activity against shadowed system
 * services and compares the texts it shows. Values are placed in the shadows before an activity
 * starts, because the screens read them once while being created. The start helper idles the main
 * looper after setup, so posted work has run before the assertions. The last two tests cover the
 * snapshot viewer and the storage-directory helper.
 */
package renritor.app.callernameaddress;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.storage.StorageDirs;
import renritor.app.callernameaddress.test.ISDCodesActivity;
import renritor.app.callernameaddress.test.STDCodes_Activity;
import renritor.app.callernameaddress.test2.Epic_CallLogActivity;
import renritor.app.callernameaddress.test2.Epic_ContactsActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * The test application, whose system services the shadows below configure.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's text by id, and fails with an exception if the id is missing or is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setupActivity runs onCreate through onResume, and the extra idle then runs anything the
     * screen posted.
     */
    private <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.setupActivity(type);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void systemUsageShowsBatteryAndUptimeThenMemoryTab() {
        // Sent as a sticky broadcast so the battery screen still receives it when it registers,
        // even though it starts later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra("plugged", BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 2L << 30 is 2 GiB of total memory and 1L << 30 is 1 GiB available.
        memoryInfo.totalMem = 2L << 30;
        memoryInfo.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // Registers 1000 total, 500 free and 250 available blocks; the screen's free figure uses
        // the 250 available blocks, and the expected sizes assume 4096-byte blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 250);
        // Advancing the clock by 3661 seconds, which is 3600 + 60 + 1, gives the uptime text of 1
        // hour, 1 minute and 1 second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3661));

        Activity activity = start(System_usage_activity.class);
        // A level of 45 on a scale of 100 reads as 45.0 and sets the progress bar to 45.
        assertEquals("45.0", text(activity, R.id.batt_level_value));
        assertEquals(45, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertEquals("USB Charging", text(activity, R.id.batt_status_val));
        assertEquals("Li-ion", text(activity, R.id.batt_tech_val));
        assertEquals("4100", text(activity, R.id.batt_voltage_val));
        // The temperature extra is in tenths of a degree, so 312 shows as 31.2.
        assertEquals("31.2 *C", text(activity, R.id.batt_temp_val));
        assertEquals("Good", text(activity, R.id.batt_health_val));
        assertEquals("1 hours 1 min. 1 sec.", text(activity, R.id.system_up_time));

        // The second tab hosts SystemInfoPage2; selecting it and then idling lets its fragment
        // create its view.
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("System Info 2", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Total memory: " + Formatter.formatFileSize(app, 2L << 30)
                + "\nAvailable memory: " + Formatter.formatFileSize(app, 1L << 30)
                + "\nInternal storage total: " + Formatter.formatFileSize(app, 1000 * 4096L)
                + "\nInternal storage free: " + Formatter.formatFileSize(app, 250 * 4096L)
                + "\nCPU cores: " + Runtime.getRuntime().availableProcessors(), text(activity, R.id.system_info2_text));

        // Recreated, as on rotation, the pages come back inside the tab host, not beside it
        System_usage_activity recreated = Robolectric.buildActivity(System_usage_activity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation reads the sticky battery broadcast again, so the level still shows 45.0.
        assertEquals("45.0", text(recreated, R.id.batt_level_value));
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void deviceInfoShowsBuildAndScreen() {
        // Only parts of the text are checked, because manufacturer, brand and screen size depend
        // on the emulated device.
        String shown = text(start(Device_info_activity.class), R.id.device_info_text);
        assertTrue(shown.contains("Model: " + Build.MODEL + "\nAndroid version: " + Build.VERSION.RELEASE));
        assertTrue(shown.contains("SDK level: " + Build.VERSION.SDK_INT + "\nScreen size: "));
    }

    @Test
    public void locationDetailsShowsLastKnownLocationOrNone() {
        // With no fix from either provider, the first start shows the fallback text.
        assertEquals("Location not available", text(start(LocationDetails.class), R.id.location_text));
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(28.6);
        location.setLongitude(77.2);
        // Only the network provider gets a fix, so the second start shows that provider's fix
        // after the GPS lookup returns nothing.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        assertEquals("Latitude: 28.6\nLongitude: 77.2\nProvider: network",
                text(start(LocationDetails.class), R.id.location_text));
    }

    @Test
    public void simInfoShowsTelephonyValues() {
        org.robolectric.shadows.ShadowTelephonyManager telephony =
                shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Every value the SIM fragment reads is set here, so the whole text can be compared
        // exactly.
        telephony.setSimOperatorName("Airtel");
        telephony.setSimOperator("40410");
        telephony.setSimCountryIso("in");
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setNetworkOperatorName("Airtel 4G");
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertEquals("SIM operator: Airtel\nSIM operator code: 40410\nSIM country: in\nSIM state: Ready"
                        + "\nNetwork operator: Airtel 4G\nPhone type: GSM",
                text(start(Sim_info_activity.class), R.id.sim_info_text));
    }

    @Test
    public void audioManagerButtonsSwitchRingerMode() {
        Activity activity = start(Audio_manager_activity.class);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The three arrays are read in parallel: each button, the mode it should set, and the
        // label it should produce.
        int[] buttons = {R.id.btn_vibrate, R.id.btn_silent, R.id.btn_normal};
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
        String[] names = {"Vibrate", "Silent", "Normal"};
        for (int i = 0; i < buttons.length; i++) {
            // The label updates within the same click, because onClick reads the mode back after
            // setting it.
            activity.findViewById(buttons[i]).performClick();
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals("Ringer mode: " + names[i], text(activity, R.id.ringer_mode_text));
        }
    }

    @Test
    public void callerInfoRowsOpenTheirScreens() {
        Activity activity = start(Caller_info_activity.class);
        int[] rows = {R.id.ll_call_logs, R.id.ll_contacts, R.id.ll_std_codes, R.id.ll_isd_codes};
        Class<?>[] screens = {Epic_CallLogActivity.class, Epic_ContactsActivity.class, STDCodes_Activity.class, ISDCodesActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each click's intent is consumed at once, so the rows are checked one at a time in
            // order.
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void viewImageSnapShotShowsFileNamedByPos() throws Exception {
        File file = new File(app.getCacheDir(), "snap.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 7 by 5 PNG has dimensions that no default image would have.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pos extra carries the file path, and the shown bitmap's size proves that file was
        // decoded.
        Activity activity = Robolectric.buildActivity(ViewImageSnapShot.class,
                new Intent(app, ViewImageSnapShot.class).putExtra("pos", file.getPath())).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
    }

    @Test
    public void storageDirsNeedsMountedStorage() {
        // Removed storage must produce the toast and leave the app directory uncreated; after
        // mounting, the same call creates the temp directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        StorageDirs.createDirectories(app);
        assertEquals("ad_no SD Card", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StorageDirs.appDirectory).exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageDirs.createDirectories(app);
        // isDirectory rather than exists checks that a real folder was made at tempDirectory.
        assertTrue(new File(StorageDirs.tempDirectory).isDirectory());
    }
}
