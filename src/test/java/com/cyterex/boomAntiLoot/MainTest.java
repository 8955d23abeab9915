/*
 * Robolectric tests that drive Main through its Start panel and its floating buttons. The buttons
 * are found among the views held by the shadow window manager. Taps are raw DOWN/UP touch events,
 * and the main looper's clock is advanced by hand to reach delayed work. Toast colours are read
 * from the view that ShadowViewToast gives each toast. After every test, any DontOff thread is
 * stopped.
 */
package com.cyterex.boomAntiLoot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void endAntiLoot() throws InterruptedException {
		// Clearing the flag lets each DontOff leave its loop within about a second, so the joins
		// end and no thread carries over into the next test.
		DontOff.setMustRun(false);
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof DontOff)
				thread.join();
	}

	@Test
	public void startPanelShowsAndHidesTheFloatingButtons() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// No registration has been written in this test, so readFile gives 0, the demo.
		assertEquals(0, Main.prvWorker);
		View start = main.findViewById(R.id.Start);
		TextView txtStart = main.findViewById(R.id.txtStart);

		start.performClick();
		assertNotNull(floating(R.id.btnBasicStart));
		assertNotNull(floating(R.id.btnBasicLightOn));
		assertEquals(main.getString(R.string.start_on), txtStart.getText().toString());
		assertEquals(R.drawable.rectangle_green, resourceOf(start.getBackground()));
		// Advancing 200 ms runs the delayed post that puts the red background back.
		idle(200);
		assertEquals(R.drawable.rectangle_red, resourceOf(start.getBackground()));

		start.performClick();
		assertNull(floating(R.id.btnBasicStart));
		assertNull(floating(R.id.btnBasicLightOn));
		assertEquals(main.getString(R.string.start_off), txtStart.getText().toString());
	}

	@Test
	public void startButtonTurnsAntiLootOnWithADemoWakeLockAndOff() throws InterruptedException {
		Main main = showButtons();
		ImageView run = floating(R.id.btnBasicStart);

		// A DOWN then an UP with no move in between counts as a press of the start button.
		tap(run);
		assertEquals(R.drawable.stop_btn, resourceOf(run.getDrawable()));
		assertTrue(DontOff.getMustRun());
		DontOff dontOff = dontOff();
		assertTrue(main.worker.wakeLock.isHeld());
		assertToast("ضد غارت فعال شد!", Color.rgb(48, 142, 47));
		// In the demo the lock is still held at 599999 ms and gone by 600001 ms, which sets its
		// timeout at 600000 ms after the tap.
		idle(599999);
		assertTrue(main.worker.wakeLock.isHeld());
		idle(2);
		assertFalse(main.worker.wakeLock.isHeld());
		// The join times out because DontOff keeps sleeping while mustRun is set, even after the
		// wake lock has been released.
		dontOff.join(1500);
		assertTrue(dontOff.isAlive());

		tap(run);
		assertEquals(R.drawable.run_btn, resourceOf(run.getDrawable()));
		assertFalse(DontOff.getMustRun());
		// With the flag cleared, the thread ends at its next one-second wake, well within 3000 ms.
		dontOff.join(3000);
		assertFalse(dontOff.isAlive());
		assertToast("ضد غارت غیر فعال شد!", Color.rgb(255, 0, 0));
	}

	@Test
	public void registrationFileHoldsTheWakeLockOnlyForThisDevice() {
		Worker worker = new Worker();
		assertEquals(0, worker.readFile(app));
		worker.writeFile(app);
		assertEquals(1, worker.readFile(app));

		Main main = showButtons();
		assertEquals(1, Main.prvWorker);
		tap(floating(R.id.btnBasicStart));
		// After an hour the lock is still held, far past the demo's ten minutes.
		idle(3600000);
		assertTrue(main.worker.wakeLock.isHeld());
		tap(floating(R.id.btnBasicStart));
		assertFalse(main.worker.wakeLock.isHeld());

		// Once the device id differs from the one stored, the same file reads as 0 again.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("another");
		assertEquals(0, worker.readFile(app));
	}

	@Test
	public void lightButtonCoversTheScreenOnlyWhileAntiLootRuns() {
		Main main = showButtons();
		ImageView light = floating(R.id.btnBasicLightOn);
		// This count, with the buttons already shown, is the baseline for the cover's views.
		int views = windowManager().getViews().size();

		tap(light);
		assertToast("ابتدا ضد غارت را فعال کنید!", Color.rgb(255, 0, 0));
		assertEquals(R.drawable.light_on, resourceOf(light.getDrawable()));

		tap(floating(R.id.btnBasicStart));
		int toasts = ShadowToast.shownToastCount();
		// While anti-loot runs, a light tap shows two toasts; the orange one is the latest.
		tap(light);
		assertEquals(R.drawable.light_off, resourceOf(light.getDrawable()));
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertToast("مکان دکمه لامپ را به خاطر بسپارید و برای روشن شدن روی آن کلیک کنید!", Color.rgb(229, 116, 55));
		// The cover shows two window views exactly 10000 ms after the tap: none at 9999 ms, both
		// at 10000 ms.
		idle(9999);
		assertEquals(views, windowManager().getViews().size());
		idle(1);
		assertEquals(views + 2, windowManager().getViews().size());

		tap(floating(R.id.btnBasicLock));
		assertEquals(views, windowManager().getViews().size());
		assertEquals(R.drawable.light_on, resourceOf(light.getDrawable()));

		tap(light);
		// The second tap, 500 ms after the first, cancels the pending cover and puts the icon
		// back.
		tap(light);
		idle(10000);
		assertEquals(views, windowManager().getViews().size());
		assertEquals(R.drawable.light_on, resourceOf(light.getDrawable()));

		tap(light);
		tap(light);
		tap(light);
		// The taps fall at t, t+500 and t+1000. No cover exists 9000 ms after the third tap
		// (t+10000), so the delay runs from the latest tap that turns the light off.
		idle(9000);
		assertEquals(views, windowManager().getViews().size());
		idle(1000);
		assertEquals(views + 2, windowManager().getViews().size());

		tap(floating(R.id.btnBasicLock));
		tap(light);
		main.findViewById(R.id.Start).performClick();
		idle(10000);
		// Hiding the buttons from the Start panel removes both floating views and drops the
		// pending cover, leaving two fewer views than the baseline.
		assertEquals(views - 2, windowManager().getViews().size());
	}

	@Test
	public void floatingButtonsFollowTheFinger() {
		Main main = showButtons();
		drag(floating(R.id.btnBasicStart));
		// After a DOWN at 0,0 and a MOVE to 30,40, both buttons end at y 40. Their x values hold
		// each button's starting x as Worker sets it.
		assertEquals(-70, main.worker.paramStart.x);
		assertEquals(40, main.worker.paramStart.y);

		drag(floating(R.id.btnBasicLightOn));
		assertEquals(130, main.worker.paramLight.x);
		assertEquals(40, main.worker.paramLight.y);
	}

	@Test
	public void goBackDrawable2PutsTheRedBackOnAButton() {
		Button button = new Button(app);
		button.setBackgroundResource(R.drawable.rectangle_green);
		new Worker().goBackDrawable2(button);
		// goBackDrawable2 has the same 200 ms delay on any button: still green at 199 ms, red at
		// 200 ms.
		idle(199);
		assertEquals(R.drawable.rectangle_green, resourceOf(button.getBackground()));
		idle(1);
		assertEquals(R.drawable.rectangle_red, resourceOf(button.getBackground()));
	}

	private static Main showButtons() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.Start).performClick();
		return main;
	}

	private ShadowWindowManagerImpl windowManager() {
		return Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
	}

	private ImageView floating(int id) {
		// Returns null once a view has been removed from the window manager, which the hide checks
		// rely on.
		for (View view : windowManager().getViews())
			if (view.getId() == id)
				return (ImageView) view;
		return null;
	}

	private static DontOff dontOff() {
		// Takes the first live DontOff thread, or null when none is running.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof DontOff)
				return (DontOff) thread;
		return null;
	}

	private static int resourceOf(Drawable drawable) {
		// Gives the drawable resource id the drawable was inflated from, so backgrounds and icons
		// are compared as R.drawable ids.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static void assertToast(String text, int color) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		// Reading the colour needs the toast's view to be a ColorDrawable-backed view, which
		// ShadowViewToast supplies for text toasts.
		assertEquals(color, ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
	}

	private static void idle(long millis) {
		// Moves the looper clock forward and runs every post that falls due on the way.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_UP, 0, 0);
	}

	private static void drag(View view) {
		touch(view, MotionEvent.ACTION_MOVE, 30, 40);
	}

	/** A DOWN then the given event; it waits a little first, as a tap right after another is a double tap. */
	private static void touch(View view, int action, float x, float y) {
		idle(500);
		// Both events share one down time; the second is stamped 10 ms after it.
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, action, x, y, 0));
	}
}
