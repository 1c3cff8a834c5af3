/*
 * Exercises token registration against a local TokenServer, started fresh for each test, that
 * records every request body in TokenServer.kept. AppConfig's URLs are pointed at it before each
 * test. RegistrationIntentService is built from the service intent the app queued at start, while
 * TokenFetchTask is run directly with a given token. Each path must save the "token" preference
 * flag only on a successful answer. An empty app id must leave no flag, and the service must still
 * stop itself when the server is gone.
 */
package renritor.app.callernameaddress.splashexit.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import app.config.AppConfig;
import app.network.TokenFetchTask;
import tokenserver.TokenServer;

@RunWith(RobolectricTestRunner.class)
public class TokenRegistrationTest {
	/**
	 * Captured once because tests overwrite AppConfig.appId and must put the real value back.
	 */
	private static final String APP_ID = AppConfig.appId;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 asks the system for any free port; the chosen port is read back from the server
		// address for the URL.
		server = TokenServer.start(0);
		AppConfig.appId = APP_ID;
		AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// endpointUrl is built from baseUrl, so it has to be rebuilt every time baseUrl changes.
		AppConfig.endpointUrl = AppConfig.baseUrl + AppConfig.endpoint;
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the service as the app start (AppInitializer) asked for it, until it stops itself or the polls run out. */
	private boolean runService(int polls) {
		// Peeking leaves the intent queued, so a second runService call in the same test builds
		// the service from the same startup intent.
		Intent started = shadowOf(app).peekNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
		RegistrationIntentService service = Robolectric.buildIntentService(RegistrationIntentService.class, started)
				.create().handleIntent().get();
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		// Each pass waits up to 200 ms for a message on the main looper and then runs what is
		// queued; 50 polls allow about 10 seconds and 10 polls about 2 before giving up.
		for (int i = 0; i < polls && !shadowOf(service).isStoppedBySelf(); i++) {
			looper.poll(200);
			looper.idle();
		}
		return shadowOf(service).isStoppedBySelf();
	}

	@Test
	public void serviceRegistersWithTheServerAndSavesTheFlag() {
		assertTrue(runService(50));
		assertTrue(prefs.getBoolean("token", false));
		// Only the last recorded request is compared, and the device token the service sends is
		// the app's package name.
		assertEquals("app_id=" + APP_ID + " device_token=" + app.getPackageName(), TokenServer.kept.get(TokenServer.kept.size() - 1));
	}

	@Test
	public void serviceSavesNoFlagOnStatusFalseAndStopsWithNoServer() {
		AppConfig.appId = "";
		// The return value is ignored: with the empty app id the service need not stop within 10
		// polls, it only must save no flag.
		runService(10);
		assertFalse(prefs.contains("token"));
		AppConfig.appId = APP_ID;
		server.stop(0);
		// With the server stopped the request cannot succeed, yet the service must still stop
		// itself within 50 polls and save nothing.
		assertTrue(runService(50));
		assertFalse(prefs.contains("token"));
	}

	@Test
	public void fetchTaskSendsTheGivenTokenAndSavesTheFlagOnlyOnStatusTrue() throws Exception {
		AppConfig.appId = "";
		// get with a 10-second limit blocks until the task finishes, so the flag check that
		// follows sees its outcome; a slower task fails the test with TimeoutException.
		new TokenFetchTask(app).execute("t").get(10, TimeUnit.SECONDS);
		assertFalse(prefs.contains("token"));
		AppConfig.appId = APP_ID;
		new TokenFetchTask(app).execute("t").get(10, TimeUnit.SECONDS);
		assertTrue(prefs.getBoolean("token", false));
		assertEquals("app_id=" + APP_ID + " device_token=t", TokenServer.kept.get(TokenServer.kept.size() - 1));
	}
}
