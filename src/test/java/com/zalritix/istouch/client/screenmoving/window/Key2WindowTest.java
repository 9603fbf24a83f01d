/*
 * Checks the simpler remote window: a digit button only vibrates, while pad gestures, the power
 * key and the side buttons send keys that the application's ApiManager records in order. A stroke
 * on the handle opens the number drawer and a stroke on its content closes it. Back ends the
 * window. Touch input comes from KeyWindowTest's static helpers, so both remote windows are driven
 * the same way.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class Key2WindowTest {

	@Test
	public void simpleRemoteSendsPadAndButtonKeysAndItsDigitsOnlyVibrate() {
		// This is the live list the window's sends append to, so it is read once here and checked
		// after each step.
		List<Integer> sentKeys = ((MainApplication) RuntimeEnvironment.getApplication()).getApiManager().getSentKeys();
		Key2Window window = Robolectric.buildActivity(Key2Window.class).setup().get();
		window.findViewById(R.id.btnNumber5).performClick();
		Vibrator vibrator = (Vibrator) window.getSystemService(Context.VIBRATOR_SERVICE);
		// A 100 ms on, 100 ms off pattern shows that the digit was handled, and the empty list
		// shows that it reached the TV as nothing.
		assertArrayEquals(new long[] { 100, 100 }, shadowOf(vibrator).getPattern());
		assertTrue(sentKeys.isEmpty());

		// Right, left, down and up send 3, 2, 1, 0, the tap sends 6, and the diagonal sends
		// nothing.
		KeyWindowTest.padGestures(window.findViewById(R.id.layoutTouch));
		assertEquals(R.drawable.key_ok, KeyWindowTest.resId(window.findViewById(R.id.layoutPoint)));
		// Power is tapped through the decor view rather than clicked, so any view lying over it
		// gets the touch first; on this window it sends 9.
		KeyWindowTest.tap(window, R.id.power);
		for (int button : new int[] { R.id.btnBack, R.id.btnMenu, R.id.btnMinus, R.id.btnplus }) {
			window.findViewById(button).performClick();
		}
		// The trace is 3, 2, 1, 0 from the strokes, 6 from the tap, 9 from power, then Back 4,
		// Menu 10, Minus 8 and Plus 7.
		assertEquals(Arrays.asList(3, 2, 1, 0, 6, 9, 4, 10, 8, 7), sentKeys);

		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) window.findViewById(R.id.drawer);
		KeyWindowTest.stroke(window.findViewById(R.id.handle), 100, 150, 100, 20);
		// A second of main-looper time lets the drawer's open animation finish before its state is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(drawer.isOpened());
		KeyWindowTest.stroke(window.findViewById(R.id.content), 100, 20, 100, 150);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drawer.isOpened());

		// Back must be consumed (true) and must finish the window, and the point marker is hidden
		// as it closes.
		assertTrue(window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(window.isFinishing());
		assertEquals(View.GONE, window.findViewById(R.id.layoutPoint).getVisibility());
	}
}
