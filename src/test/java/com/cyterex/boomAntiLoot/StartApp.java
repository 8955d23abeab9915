/*
 * Runs the app by hand rather than as a check. It opens an activity from an intent, prints its
 * view tree with ids and texts, and reopens from the intent the splash recorded. idleBlockingExit
 * also serves SplashScreenTest and returns the exit status caught while the clock runs.
 */
package com.cyterex.boomAntiLoot;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host: mvn test -Dtest=StartApp (the normal test run leaves it
 * out). It opens the manifest's MAIN/LAUNCHER activity and prints its views, lets the splash time
 * pass with the exit blocked and, as Android does once the process has ended, opens the activity
 * that the splash asked for and prints its views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The package's launch intent names the activity that the manifest marks as MAIN/LAUNCHER.
		Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		System.out.println("exit status " + idleBlockingExit(Duration.ofMillis(7000)));
		// Robolectric only records the splash's startActivity call, so the next activity is built
		// here from that recorded intent.
		open(shadowOf(splash).getNextStartedActivity());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start and resume, so the layout is inflated before printing.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("== " + type.getSimpleName());
		print(activity.findViewById(android.R.id.content), "");
		return activity;
	}

	private static void print(View view, String indent) {
		// Only ids whose top byte is 0x7f, the app's own resource package, get a name. NO_ID (-1)
		// shifts to 0xff and is left unnamed.
		String id = view.getId() >>> 24 == 0x7f ? " @id/" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}

	/**
	 * Host stand-in: SplashScreen ends with System.exit(0), which would end the JVM. This idles the
	 * main looper with every exit blocked and gives the status asked for, or -1.
	 */
	static int idleBlockingExit(Duration time) {
		// A one-element array lets the anonymous SecurityManager write the status that this method
		// returns.
		final int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int code) {
				status[0] = code;
				// Throwing stops the exit and unwinds idleFor, so any work still due at that point
				// does not run.
				throw new SecurityException("exit " + code);
			}

			// Permitting every other check lets the finally block remove this manager again.
			public void checkPermission(Permission permission) {
			}
		});
		try {
			shadowOf(getMainLooper()).idleFor(time);
		} catch (SecurityException exc) {
		} finally {
			// Removing the manager in all cases keeps the block on exits from outliving this call.
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
