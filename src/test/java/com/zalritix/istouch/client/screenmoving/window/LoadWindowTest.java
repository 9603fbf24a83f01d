/*
 * Launches the splash window as the launcher would, waits until it finishes, and checks which
 * window it starts. That next window depends on flags stored in BasePreferences and on whether a
 * network is active. A server-state message sent to the window's handler restarts the logo fade,
 * and Back does not end the splash. Start-up also writes two ini files and a server file under the
 * app's files directory.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import com.zalritix.istouch.client.screenmoving.Waits;
import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadWindowTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void framesFollowTheClock() {
		// With frames paused, animation frames only advance as the test moves the main looper
		// clock, so the fade's timing follows idleFor and the waits.
		ShadowChoreographer.setPaused(true);
	}

	/** Launches LoadWindow as the launcher does and returns the window it opens after the fade. */
	private Intent launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// `setup()` runs create, start and resume, and the window begins its fade there.
		LoadWindow window = Robolectric.buildActivity(LoadWindow.class, launcher).setup().get();
		// A server-state message starts the fade again.
		View logo = window.findViewById(R.id.imageLogo);
		// The current fade is kept so that a replaced animation can be told apart by identity.
		Animation fade = logo.getAnimation();
		Message state = Message.obtain();
		// arg1 2 with TYPE 5 in the data is the same shape the CDN server start reports its state
		// with.
		state.arg1 = 2;
		state.getData().putInt("TYPE", 5);
		window.getHandler().sendMessage(state);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotSame(fade, logo.getAnimation());
		// Keys are swallowed: Back does not end the splash.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(window.isFinishing());
		// Polls until the delayed hand-off finishes the window; the started intent is only
		// meaningful after that.
		Waits.until(window::isFinishing);
		return shadowOf(window).getNextStartedActivity();
	}

	@Test
	public void launcherOpensGuideOnFirstLaunch() throws Exception {
		Intent next = launch();
		System.out.println("LoadWindow -> " + next.getComponent().getShortClassName());
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// The guide is told which window sent it through SRC_ACTIVITY_ID, and 0 is expected here.
		assertEquals(0, next.getIntExtra("SRC_ACTIVITY_ID", -1));
	}

	@Test
	public void laterLaunchesRouteByTheStoredFlags() throws Exception {
		BasePreferences pref = new BasePreferences(context);
		// Preferences persist across the launches in this test, so each step adds one flag to the
		// last.
		pref.setBooleanData("IS_FIRST_EXECUTE", true);
		assertEquals(AuthesActivity.class.getName(), launch().getComponent().getClassName());

		pref.setBooleanData("AUTHES_IS_FIRST", true);
		Intent next = launch();
		assertEquals(MainSlideTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("index", -1));
		// With a network present, no toast is shown on the way to the main tabs.
		assertNull(ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the route is unchanged, but a toast reports it.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(MainSlideTabActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startUpWritesTheIniFilesAndCopiesTheCdnServer() throws Exception {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		Robolectric.buildActivity(LoadWindow.class).setup();
		File files = context.getFilesDir();
		File deviceIni = new File(files, "ini/DeviceID.ini");
		// The files only appear after setup returns, so the test waits until both have content.
		Waits.until(() -> deviceIni.length() > 0 && new File(files, "YstCdnManager").length() > 0);
		// DeviceID.ini holds the telephony device id under a DEVICE section, one key per line.
		assertEquals("[DEVICE]\nDeviceId=356938035643809\n",
				new String(Files.readAllBytes(deviceIni.toPath()), "UTF-8"));
		assertEquals("[LOG]\nLevel=3\n",
				new String(Files.readAllBytes(new File(files, "ini/LogCfg.ini").toPath()), "UTF-8"));
		assertTrue(new File(files, "YstCdnManager").length() > 0);
	}
}
