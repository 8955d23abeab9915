/*
 * Checks the splash screen over its seven seconds. It starts three image animations, ignores Back,
 * and at the deadline starts Main as a launcher intent, finishes, and asks to exit. The exit is
 * intercepted so that the JVM survives.
 */
package com.cyterex.boomAntiLoot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void showsAnimatedImagesIgnoresBackAndOpensMainAfterSevenSeconds() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
		for (int id : new int[] {R.id.img_spl1, R.id.img_spl2, R.id.img_spl3})
			assertNotNull(splash.findViewById(id).getAnimation());

		// Back is pressed first, so the asserts below also show that it neither finishes the
		// splash nor starts anything early.
		splash.onBackPressed();
		// At 6999 ms the splash is still running and has started nothing.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6999));
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// One more millisecond reaches 7000 ms; the exit call with status 0 is caught, and Main
		// has by then been started.
		assertEquals(0, StartApp.idleBlockingExit(Duration.ofMillis(1)));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue(splash.isFinishing());
	}
}
