/*
 * Robolectric checks of what happens at application start, on the option menu, and in a splash
 * screen's connectivity handling. Each test drives the main looper by hand, so timed and broadcast
 * work runs only when a test idles it.
 */
package renritor.app.callernameaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import renritor.app.callernameaddress.splashexit.activity.SecongSplashActivity;
import renritor.app.callernameaddress.splashexit.onesignal.RegistrationIntentService;
import renritor.app.callernameaddress.test.PINCode_Activity;
import renritor.app.callernameaddress.test.VehicleCode_Activity;
import renritor.app.callernameaddress.test.blocker.Add_blockNo_Activity1;
import renritor.app.callernameaddress.test.blocker.CallReceiver;
import renritor.app.callernameaddress.test.blocker.MyApplication;
import renritor.app.callernameaddress.test.blocker.ServicePrefs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartArmsTheBlockerAndStartsRegistration() {
        // The runtime builds the application named in the manifest, so its startup work has
        // already run when the test begins.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, CallReceiver.class)));
        // A start-stop value of 1 together with the enabled receiver shows the blocker is turned
        // on at launch.
        assertEquals(1, new ServicePrefs(app).getStartStop());
        // Only the first recorded broadcast is checked, for its action and its send_data extra.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("pnumber.tracker.appcompany.android.action.broadcast", sent.getAction());
        assertEquals("test", sent.getStringExtra("send_data"));
        // The next started service must be the registration service, started during application
        // startup.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void menuRevealsItsIconsOnTheirTimers() {
        // setupActivity runs the menu to the resumed state; icons whose timer has not fired stay
        // invisible until the looper clock moves.
        Select_Option_Activity menu = Robolectric.setupActivity(Select_Option_Activity.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pin_code).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.system_usage).getVisibility());
        // Advancing 200 ms reveals the system-usage icon but not data usage, which needs a further
        // 750 ms, 950 ms in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.system_usage).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.data_usage).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.data_usage).getVisibility());
    }

    @Test
    public void eachMenuIconOpensItsScreenAndBackFinishes() {
        Select_Option_Activity menu = Robolectric.setupActivity(Select_Option_Activity.class);
        // Pairs a menu view id with the class name its click should start; the data-usage row
        // names a system settings activity rather than one of the app's own screens.
        Object[][] targets = {
                {R.id.system_usage, System_usage_activity.class.getName()},
                {R.id.device_info, Device_info_activity.class.getName()},
                {R.id.location_info, LocationDetails.class.getName()},
                {R.id.sim_info, Sim_info_activity.class.getName()},
                {R.id.bank, Bank_service_activity.class.getName()},
                {R.id.audio_manager, Audio_manager_activity.class.getName()},
                {R.id.caller_info, Caller_info_activity.class.getName()},
                {R.id.search_user, Search_user_activity.class.getName()},
                {R.id.pin_code, PINCode_Activity.class.getName()},
                {R.id.vehicle_code, VehicleCode_Activity.class.getName()},
                {R.id.contact_blocked, Add_blockNo_Activity1.class.getName()},
                {R.id.data_usage, "com.android.settings.Settings$DataUsageSummaryActivity"},
        };
        // getNextStartedActivity removes each intent as it returns it, so every click must start
        // exactly one activity for the pairs to line up.
        for (Object[] target : targets) {
            menu.findViewById((Integer) target[0]).performClick();
            assertEquals(target[1], shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // The back image finishes the menu instead of starting anything.
        menu.findViewById(R.id.backimg).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void splashScreenTellsWhenTheDeviceGoesOffline() {
        ActivityController<SecongSplashActivity> splash = Robolectric.buildActivity(SecongSplashActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes onNetworkChanged treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the main looper and runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        // Clearing the recorded toasts means a null latest toast proves that nothing was shown
        // after the pause, when the receiver is unregistered.
        ShadowToast.reset();
        splash.pause();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
