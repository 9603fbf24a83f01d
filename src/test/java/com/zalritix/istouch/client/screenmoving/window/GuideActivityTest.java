/*
 * Drives GuideActivity, AuthesActivity and MainSlideTabActivity under Robolectric. The tests check
 * the shared BasePreferences and the shadow records of started activities and toasts. openGuide()
 * starts the guide with SRC_ACTIVITY_ID, 0 for a normal launch and 1 for a guide opened for help.
 * settle() runs the main looper and draws so MyScrollLayout's snap finishes, and
 * KeyWindowTest.stroke supplies the swipes.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalritix.istouch.client.screenmoving.Waits;
import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private GuideActivity openGuide(int srcActivityId) {
		Intent intent = new Intent(context, GuideActivity.class).putExtra("SRC_ACTIVITY_ID", srcActivityId);
		return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
	}

	@Test
	public void startButtonStoresTheFlagsAndPassesAuthenticationToTheMainPage() throws Exception {
		GuideActivity guide = openGuide(0);
		int[] pages = { R.id.image1, R.id.image2, R.id.image3, R.id.image4 };
		for (int page : pages) {
			ImageView image = (ImageView) guide.findViewById(page);
			// Images load asynchronously, so the test waits until each page's drawable is set
			// before clicking.
			Waits.until(() -> image.getDrawable() != null);
		}

		// The start button must store both flags as true, start AuthesActivity, finish the guide
		// and show no toast.
		guide.findViewById(R.id.start_app).performClick();
		BasePreferences pref = new BasePreferences(context);
		assertTrue(pref.getBooleanData("IS_FIRST_EXECUTE"));
		assertTrue(pref.getBooleanData("AUTHES_IS_FIRST"));
		assertTrue(guide.isFinishing());
		Intent authes = shadowOf(guide).getNextStartedActivity();
		assertEquals(AuthesActivity.class.getName(), authes.getComponent().getClassName());
		assertNull(ShadowToast.getTextOfLatestToast());

		// Building AuthesActivity from the recorded intent runs its _init, which starts the main
		// page with index 0 and finishes.
		AuthesActivity authesActivity = Robolectric.buildActivity(AuthesActivity.class, authes).setup().get();
		Intent main = shadowOf(authesActivity).getNextStartedActivity();
		assertEquals(MainSlideTabActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(0, main.getIntExtra("index", -1));
		assertTrue(authesActivity.isFinishing());
	}

	/** Runs the page snap: the Scroller is advanced by computeScroll, which drawing calls. */
	private static void settle(Activity window) {
		// Drawing the decor calls computeScroll, which advances the Scroller; five 100 ms steps
		// outlast its 300 ms snap.
		View decor = window.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			decor.draw(canvas);
		}
	}

	@Test
	public void leftSwipesTurnToTheStartPageAndAShortDragSnapsBack() {
		GuideActivity guide = openGuide(0);
		View pages = guide.findViewById(R.id.ScrollLayout);
		int width = pages.getWidth();
		// The start button's parent is the fourth page, laid out at 3 * width because every page
		// is as wide as the layout.
		assertEquals(3 * width, ((View) guide.findViewById(R.id.start_app).getParent()).getLeft());
		// Each right-to-left stroke turns one page. The fourth stroke stays on page 3 because
		// snapToScreen clamps to the last child.
		for (int page : new int[] { 1, 2, 3, 3 }) {
			// From x = width - 20 to x = 20 the drag covers width - 40, which is more than half a
			// page, so it rounds to the next page.
			KeyWindowTest.stroke(pages, width - 20, 100, 20, 100);
			settle(guide);
			assertEquals(page * width, pages.getScrollX());
		}
		// A 60-pixel drag to the right is under half a page on any layout wider than 120 pixels,
		// so the snap returns to page 3.
		KeyWindowTest.stroke(pages, 100, 100, 160, 100);
		settle(guide);
		assertEquals(3 * width, pages.getScrollX());
	}

	@Test
	public void backKeyPassesOnOfflineWithAToastOrClosesAGuideOpenedForHelp() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetUtility report offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		GuideActivity guide = openGuide(0);
		// Back on a normal launch while offline must still open AuthesActivity, and must show the
		// no-network toast.
		assertTrue(guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(AuthesActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());

		// Cleared first, so the final check proves that the help path leaves the flag unset.
		new BasePreferences(context).setBooleanData("IS_FIRST_EXECUTE", false);
		GuideActivity help = openGuide(1);
		assertTrue(help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(help.isFinishing());
		// Back on the help path only closes the guide; no activity starts.
		assertNull(shadowOf(help).getNextStartedActivity());
		assertFalse(new BasePreferences(context).getBooleanData("IS_FIRST_EXECUTE"));
	}

	@Test
	public void mainPageEntriesOpenTheRemotesAndTheAlbum() {
		MainSlideTabActivity main = Robolectric.buildActivity(MainSlideTabActivity.class).setup().get();
		int[] entries = { R.id.btnRemote, R.id.btnSimpleRemote, R.id.btnLocalAblum };
		// Parallel to entries: entry i names the window that button i must open.
		Class<?>[] windows = { KeyWindow.class, Key2Window.class, LocalAblumActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(windows[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
