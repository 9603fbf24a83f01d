/*
 * Drives the full remote window through Robolectric with synthetic touches and checks three
 * things: the keys the connected TV is sent, the drawables and visibility the window shows, and
 * the number drawer and voice button flows. The static helpers build every touch. `stroke` sends
 * down, one move and up to a single view, and `press` and `tap` hit a view's centre through the
 * decor view. `padGestures` is the fixed six-stroke script, and Key2WindowTest reuses these
 * helpers. Each test builds its own window, while `sentKeys` is the ApiManager's own list, so it
 * shows every key sent during the test.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.Waits;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.window.view.MultiDirectionSlidingDrawer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyWindowTest {

	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
	/**
	 * The application's ApiManager hands out its own list, so keys sent after this point still
	 * show up here.
	 */
	private final List<Integer> sentKeys = app.getApiManager().getSentKeys();

	/** A finger put down at (x0, y0) and lifted at (x1, y1). */
	static void stroke(View view, float x0, float y0, float x1, float y1) {
		// Event times of 0, 50 and 100 ms put the whole stroke in 100 ms, and the single move
		// jumps straight to the end point, so only the start, the end and the direction count.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** A finger put down or lifted on the centre of a view, through the whole window and what lies over the view. */
	static void press(Activity window, int id, int action) {
		View view = window.findViewById(id);
		int[] at = new int[2];
		// `at` gets the view's top-left in window coordinates, and half the width and height are
		// added to reach the centre. The event goes to the decor view, so the normal hit test,
		// including any overlay, picks the receiver.
		view.getLocationInWindow(at);
		window.getWindow().getDecorView().dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
	}

	static void tap(Activity window, int id) {
		press(window, id, MotionEvent.ACTION_DOWN);
		press(window, id, MotionEvent.ACTION_UP);
		// Idling after the up lets work the click posted to the main looper run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Right, left, down, up, a tap, then a diagonal that is no gesture. */
	static void padGestures(View pad) {
		// This stroke moves 200 px in x and 10 px in y, so it reads as right. The next stroke
		// mirrors it.
		stroke(pad, 50, 50, 250, 60);
		stroke(pad, 250, 50, 50, 60);
		// This stroke moves 10 px in x and 130 px in y, so it reads as down. The next stroke goes
		// up.
		stroke(pad, 100, 20, 110, 150);
		stroke(pad, 100, 150, 110, 20);
		// A 5 px by 5 px move is small enough to count as a tap at (25, 305).
		stroke(pad, 20, 300, 25, 305);
		// This stroke moves 150 px in x and 130 px in y, with neither axis clearly ahead, so no
		// key follows.
		stroke(pad, 50, 20, 200, 150);
	}

	static int resId(View view) {
		// The shadow gives the resource id the background drawable was loaded from, so tests can
		// compare it against R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void padGesturesAndButtonsSendTheirKeysToTheTv() {
		// Connecting with the tag "Living room" is what puts that name in the title text.
		app.getApiManager().connect("ISTouch", "TV box", "127.0.0.1", 0, null, "Living room");
		KeyWindow window = Robolectric.buildActivity(KeyWindow.class).setup().get();
		assertEquals("Living room", ((TextView) window.findViewById(R.id.tv_text)).getText().toString());
		View help = window.findViewById(R.id.remoteHelpLayout);
		// The help overlay covers the remote on first open, and one click hides it and shows the
		// tip strip.
		assertEquals(View.VISIBLE, help.getVisibility());
		help.performClick();
		assertEquals(View.GONE, help.getVisibility());
		assertEquals(View.VISIBLE, window.findViewById(R.id.layoutTip).getVisibility());

		padGestures(window.findViewById(R.id.layoutTouch));
		View point = window.findViewById(R.id.layoutPoint);
		assertEquals(R.drawable.key_ok, resId(point));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) point.getLayoutParams();
		// The 208 px tap box at (25, 305) is kept inside the pad: 470 - 3 * 48 - 2 * 10 = 306 high.
		assertEquals(0, lp.leftMargin);
		assertEquals(306 - 208, lp.topMargin);
		for (int button : new int[] { R.id.btnBack, R.id.btnMenu, R.id.btnMinus, R.id.btnPlus }) {
			window.findViewById(button).performClick();
		}
		// With no power tap the trace is 3, 2, 1, 0 from the strokes, 6 from the tap, then Back 4,
		// Menu 10, Minus 8 and Plus 7.
		assertEquals(Arrays.asList(3, 2, 1, 0, 6, 4, 10, 8, 7), sentKeys);

		assertTrue(window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(window.isFinishing());
		// A fresh window opens without the help overlay, so dismissing it is kept beyond one
		// window.
		KeyWindow again = Robolectric.buildActivity(KeyWindow.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.remoteHelpLayout).getVisibility());
	}

	@Test
	public void numberDrawerOpensAndClosesByButtonAndSwipesAndSendsDigits() {
		KeyWindow window = Robolectric.buildActivity(KeyWindow.class).setup().get();
		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) window.findViewById(R.id.drawer);
		// The help overlay is dismissed first so that touches reach the remote beneath it.
		window.findViewById(R.id.remoteHelpLayout).performClick();
		View keyUp = window.findViewById(R.id.imageKeyUp);
		// The up arrow is tapped through the decor view so it behaves like a real finger, opening
		// the drawer and flipping to the down arrow.
		tap(window, R.id.imageKeyUp);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(drawer.isOpened());
		assertEquals(R.drawable.btn_key_down, resId(keyUp));
		Vibrator vibrator = (Vibrator) window.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[] { 100, 100 }, shadowOf(vibrator).getPattern());

		int[] digits = { R.id.btnNumber0, R.id.btnNumber1, R.id.btnNumber2, R.id.btnNumber3, R.id.btnNumber4,
				R.id.btnNumber5, R.id.btnNumber6, R.id.btnNumber7, R.id.btnNumber8, R.id.btnNumber9,
				R.id.btnNumberOk, R.id.btnNumberBack };
		for (int digit : digits) {
			window.findViewById(digit).performClick();
		}
		// Digits 0 to 9 send 16 to 25 (digit + 16), OK sends 6 and the drawer's back sends 5.
		assertEquals(Arrays.asList(16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 6, 5), sentKeys);

		// A downward swipe that starts on a digit closes the drawer and presses no digit.
		stroke(window.findViewById(R.id.content), 100, 20, 100, 150);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drawer.isOpened());
		// Twelve keys are still recorded, so the swipe sent no digit.
		assertEquals(12, sentKeys.size());
		assertEquals(R.drawable.btn_key_up, resId(keyUp));
		// An upward stroke on the handle opens the drawer and a downward one closes it again.
		stroke(window.findViewById(R.id.handle), 100, 150, 100, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(drawer.isOpened());
		stroke(window.findViewById(R.id.handle), 100, 20, 100, 150);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drawer.isOpened());
	}

	@Test
	public void holdingTheVoiceButtonRecordsReleasingCommitsAndLeavingCancels() throws Exception {
		// Voice only records when a TV is connected; voiceWithoutAConnectedTvSaysSo covers the
		// other case.
		app.getApiManager().connect("ISTouch", "TV box", "127.0.0.1", 0, null, "Living room");
		ActivityController<KeyWindow> controller = Robolectric.buildActivity(KeyWindow.class).setup();
		KeyWindow window = controller.get();
		View voice = window.findViewById(R.id.imageKeyVoice);
		View meter = window.findViewById(R.id.btn_left);
		assertEquals(R.drawable.btn_key_voice_connection, resId(voice));

		window.findViewById(R.id.remoteHelpLayout).performClick();
		press(window, R.id.imageKeyVoice, MotionEvent.ACTION_DOWN);
		// 250 ms is long enough for the recording callback and the first volume reports, which
		// switch the icon and show the level meter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(R.drawable.voice_collect, resId(voice));
		assertEquals(View.VISIBLE, meter.getVisibility());
		press(window, R.id.imageKeyVoice, MotionEvent.ACTION_UP);
		// Straight after release, before any callback runs, the icon is the recognizing animation.
		assertEquals(R.drawable.voice_frame_animation, resId(voice));
		// The commit goes out 300 ms after the release, as the recognizer keeps reporting.
		Waits.until(() -> resId(voice) == R.drawable.btn_key_voice_connection);
		assertEquals(View.INVISIBLE, meter.getVisibility());

		// Dispatching to the view itself takes coordinates local to it, so (10, 10) lies inside
		// the button.
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(View.VISIBLE, meter.getVisibility());
		// Stopping the window while recording cancels it, which hides the meter and restores the
		// idle icon.
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, meter.getVisibility());
		assertEquals(R.drawable.btn_key_voice_connection, resId(voice));
	}

	@Test
	public void voiceWithoutAConnectedTvSaysSo() {
		KeyWindow window = Robolectric.buildActivity(KeyWindow.class).setup().get();
		// Without a connection the title stays empty.
		assertEquals("", ((TextView) window.findViewById(R.id.tv_text)).getText().toString());
		View voice = window.findViewById(R.id.imageKeyVoice);
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The error is reported once the main looper runs, and the meter never appears.
		assertEquals("Not connected to the TV", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, window.findViewById(R.id.btn_left).getVisibility());
	}
}
