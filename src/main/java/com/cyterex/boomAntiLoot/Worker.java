/*
 * Manages floating overlay controls that WindowManager draws above other apps: a start/stop button
 * and a light button, both draggable. Start toggles DontOff's static run flag and a screen-dim
 * wake lock, while light, allowed only when that flag is set, schedules a full-screen black
 * overlay plus a lock button that removes it. Touches pass through a GestureDetector: single taps
 * act on a view by its id and tag, and other events drag the view. Separately, a device-bound
 * string is written to and compared against a private file.
 */
package com.cyterex.boomAntiLoot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class Worker {
	
	protected Context app;
	/**
	 * Each view is null until shown and is reset to null after removal, so null means "not on
	 * screen".
	 */
	protected ImageView imgLight, imgStart, imgLcdLock, imgBtnLock;
	protected WindowManager windowManager;
	/**
	 * paramLight is also used for the lock button, so it appears where the light button was last
	 * dragged.
	 */
	protected WindowManager.LayoutParams paramStart, paramLight;
	protected PowerManager.WakeLock wakeLock;
	protected GestureDetector gestureDetector;
	protected Handler lcdOffHandler;

	public Worker(Context context) {
		app = context;
		
		wakeLock = ((PowerManager) app.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "");
	
		windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		
		// SingleTapConfirm makes onTouchEvent return true for single taps, which the listener uses
		// to tell taps from drags.
		gestureDetector = new GestureDetector(app, new SingleTapConfirm());
	
		// Holds the pending blackout; hideBasicButton and lcdOn cancel it.
		lcdOffHandler = new Handler();
	}

	/**
	 * Leaves every field null, so only methods that take their own Context work on such an
	 * instance.
	 */
	public Worker() {
	}
	
	/**
	 * Replaces Config.txt in app-private storage with phoneState's string; any exception is
	 * swallowed, so callers get no failure signal.
	 */
	public void writeFile(Context context) {
		try {
			String thedigest = phoneState(context);
	
			FileOutputStream fos = context.openFileOutput("Config.txt",
					Context.MODE_PRIVATE);
			fos.write(thedigest.getBytes());
			fos.close();
		} catch (Exception exc) {

		}
	}
	
	/**
	 * Returns 1 only when Config.txt exists and its full contents equal phoneState right now; a
	 * missing file, read error or mismatch gives 0.
	 */
	public int readFile(Context context) {
		int result = 0;
		try {
	
			String read = "";
	
			FileInputStream fis = context.openFileInput("Config.txt");
	
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			if (fis != null) {
				int character;
				while ((character = reader.read()) != -1) {
					read += (char) character;
				}
	
				fis.close();
				
				if (read.equals(phoneState(context)))
					result = 1;
			}
		} catch (Exception exc) {

		}
		return result;
	}
	
	public String phoneState(Context context) {
		TelephonyManager manager = (TelephonyManager) (context
				.getSystemService(Context.TELEPHONY_SERVICE));
		// Concatenates a fixed prefix, the device id and a fixed suffix, e.g. id X gives
		// "idX13681014"; a null id becomes the text "null".
		return "id" + manager.getDeviceId() + "13681014";
	}
	
	/**
	 * After 200 ms resets the layout's background to the red rectangle; the Handler binds to the
	 * calling thread's looper.
	 */
	public void goBackDrawable(Object object) {
		final RelativeLayout rl = (RelativeLayout) object;
		Handler handler = new Handler();
		handler.postDelayed(new Thread() {

			public void run() {
				rl.setBackgroundResource(R.drawable.rectangle_red);
			}
		}, 200);
	}

	public void goBackDrawable2(Object object) {
		final Button btn = (Button) object;
		Handler handler = new Handler();
		handler.postDelayed(new Thread() {

			public void run() {
				btn.setBackgroundResource(R.drawable.rectangle_red);
			}
		}, 200);
	}

	/**
	 * When Main.prvWorker is 0 the lock auto-releases after 600000 ms (ten minutes); otherwise it
	 * stays held until deadAlive.
	 */
	public void keepAlive() {
		if (Main.prvWorker == 0)
			wakeLock.acquire(600000);
		else
			wakeLock.acquire();
	}
	
	public void deadAlive() {
		// Release is called only while the lock is held.
		if (wakeLock.isHeld())
			wakeLock.release();
	}
	
	// Basic Methods
	
	public void showBasicButton() {
		// Guard against adding a second pair of views on repeated calls.
		if (imgLight == null) {
			imgLight = new ImageView(app);
			imgStart = new ImageView(app);

			imgStart.setId(R.id.btnBasicStart);
			imgLight.setId(R.id.btnBasicLightOn);

			// Tags hold each button's state (Start/Stop, LightOn/LightOff), which the listener
			// compares as strings.
			imgStart.setTag(R.id.btnBasicStart);
			imgLight.setTag(R.id.btnBasicLightOn);
		
			imgStart.setOnTouchListener(touchListener);
			imgLight.setOnTouchListener(touchListener);
		
			imgStart.setImageResource(R.drawable.run_btn);
			imgLight.setImageResource(R.drawable.light_on);

			// TYPE_PHONE draws over other apps; FLAG_NOT_FOCUSABLE leaves key input to the window
			// below.
			paramStart = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

			paramLight = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			
			// Places the two buttons 200 px apart horizontally, start on the left.
			paramStart.x = -100;
			paramStart.y = 0;
			windowManager.addView(imgStart, paramStart);
			
			paramLight.x = 100;
			paramLight.y = 0;
			windowManager.addView(imgLight, paramLight);
		}
	}
	
	public void hideBasicButton() {
		// Cancels a pending blackout first so it cannot fire after the buttons are gone.
		lcdOffHandler.removeCallbacksAndMessages(null);
		if (imgStart != null)
			windowManager.removeView(imgStart);
		if (imgLight != null)
			windowManager.removeView(imgLight);
	
		imgStart = imgLight = null;
	}

	public void lcdOff() {
		// Opaque black full-screen view; the display stays on but shows nothing.
		imgLcdLock = new ImageView(app);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		imgLcdLock.setImageDrawable(new ColorDrawable(Color.argb(255, 0, 0, 0)));

		params.gravity = Gravity.BOTTOM;
		params.x = 0;
		params.y = 0;
		windowManager.addView(imgLcdLock, params);

		imgBtnLock = new ImageView(app);
		imgBtnLock.setOnTouchListener(touchListener);
		imgBtnLock.setId(R.id.btnBasicLock);
		imgBtnLock.setImageResource(R.drawable.btn_lock);

		// Tapping this lock button calls lcdOn, which removes both views.
		windowManager.addView(imgBtnLock, paramLight);
	}

	public void lcdOn() {
		lcdOffHandler.removeCallbacksAndMessages(null);
		// imgBtnLock being non-null marks the blackout as present; both of its views are removed
		// together.
		if (imgBtnLock != null) {
			windowManager.removeView(imgLcdLock);
			windowManager.removeView(imgBtnLock);
	
			imgLcdLock = imgBtnLock = null;
		}

		if (imgLight != null) {
			imgLight.setImageResource(R.drawable.light_on);
			imgLight.setTag(R.id.btnBasicLightOn);
		}
	}

	// Listeners
	
	private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
		public boolean onSingleTapUp(MotionEvent event) {
			return true;
		}
	}
	
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		// Per-gesture drag state: window position and raw touch point at ACTION_DOWN.
		private int initialX, initialY;
		private float initialTouchX, initialTouchY;
	
		public boolean onTouch(View view, MotionEvent event) {
			boolean result = true;
	
			if (gestureDetector.onTouchEvent(event)) {
				switch (view.getId()) {
				case R.id.btnBasicStart:
					// setTag stored an Integer, so its toString is compared with the id's decimal
					// string.
					if (imgStart.getTag().toString().equals(String.valueOf(R.id.btnBasicStart))) {
						imgStart.setImageResource(R.drawable.stop_btn);
						imgStart.setTag(R.id.btnBasicStop);

						// Each start tap creates and starts a new DontOff; a stop tap only clears
						// the static flag.
						new DontOff(app).start();

						DontOff.setMustRun(true);

						keepAlive();

						Toast toast = Toast.makeText(app, "ضد غارت فعال شد!", Toast.LENGTH_LONG);
						toast.getView().setBackgroundColor(Color.rgb(48, 142, 47));
						toast.show();
					} else {
						imgStart.setImageResource(R.drawable.run_btn);
						imgStart.setTag(R.id.btnBasicStart);

						DontOff.setMustRun(false);

						deadAlive();

						Toast toast = Toast.makeText(app, "ضد غارت غیر فعال شد!", Toast.LENGTH_LONG);
						toast.getView().setBackgroundColor(Color.rgb(255, 0, 0));
						toast.show();
					}
				break;
	
				case R.id.btnBasicLightOn:
					if (DontOff.getMustRun()) {
						if (imgLight.getTag().toString().equals(String.valueOf(R.id.btnBasicLightOn))) {
							imgLight.setImageResource(R.drawable.light_off);
							imgLight.setTag(R.id.btnBasicLightOff);
		
							Toast toast = Toast.makeText(app, "صفحه تا لحظاتی دیگر مات خواهد شد...", Toast.LENGTH_LONG);
							toast.getView().setBackgroundColor(Color.rgb(229, 116, 55));
							toast.show();
		
							toast = Toast.makeText(app, "مکان دکمه لامپ را به خاطر بسپارید و برای روشن شدن روی آن کلیک کنید!", Toast.LENGTH_LONG);
							toast.getView().setBackgroundColor(Color.rgb(229, 116, 55));
							toast.show();
		
							// Blacks out after 10000 ms, but only if the light button is still in
							// its off state.
							lcdOffHandler.postDelayed(new Runnable() {
			
								public void run() {
									if (!imgLight.getTag().toString().equals(String.valueOf(R.id.btnBasicLightOn)))
										lcdOff();
								}
							}, 10000);
						} else {
							// lcdOn also clears lcdOffHandler, cancelling a blackout still
							// pending.
							lcdOn();
		
							imgLight.setImageResource(R.drawable.light_on);
							imgLight.setTag(R.id.btnBasicLightOn);
						}
					} else {
						Toast toast = Toast.makeText(app, "ابتدا ضد غارت را فعال کنید!", Toast.LENGTH_LONG);
						toast.getView().setBackgroundColor(Color.rgb(255, 0, 0));
						toast.show();
					}
				break;
			
				case R.id.btnBasicLock:
					lcdOn();
				break;
				}
			} else {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (view.getId() == R.id.btnBasicStart) {
						// Any view other than start, including the lock button, uses paramLight.
						initialX = paramStart.x;
						initialY = paramStart.y;
					} else {
						initialX = paramLight.x;
						initialY = paramLight.y;
					}
		
					initialTouchX = event.getRawX();
					initialTouchY = event.getRawY();
				break;
				
				case MotionEvent.ACTION_MOVE:
					if (view.getId() == R.id.btnBasicStart) {
						// New position is the start position plus finger travel, e.g. x -100 with
						// a 30 px rightward move gives -70.
						paramStart.x = initialX + (int) (event.getRawX() - initialTouchX);
						paramStart.y = initialY + (int) (event.getRawY() - initialTouchY);
						windowManager.updateViewLayout(imgStart, paramStart);
					} else {
						paramLight.x = initialX + (int) (event.getRawX() - initialTouchX);
						paramLight.y = initialY + (int) (event.getRawY() - initialTouchY);
						// Updates the touched view, which may be the light or the lock button,
						// since both share paramLight.
						windowManager.updateViewLayout(view, paramLight);
					}
				break;
				}
				// Non-tap events return false.
				result = false;
			}
	
			return result;
		}
	};
}
