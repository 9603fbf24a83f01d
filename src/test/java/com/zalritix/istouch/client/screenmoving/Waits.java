package com.zalritix.istouch.client.screenmoving;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the main looper, 100 ms of its clock a step with a real pause between steps for the app's
 * own threads, until a condition holds.
 */
public final class Waits {
	public static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not met");
	}
}
