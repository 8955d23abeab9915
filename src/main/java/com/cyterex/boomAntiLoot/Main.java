/*
 * Screen whose Start panel toggles one Worker's floating buttons. It reads the registration state
 * once into a static field, then builds the Worker that the click listener drives. imgStart being
 * null is how the listener tells hidden from shown.
 */
package com.cyterex.boomAntiLoot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The main screen: its Start panel shows or hides the floating buttons of one Worker.
 */
public class Main extends Activity {

	/**
	 * 1 when Config.txt holds this device's phoneState, else 0 (the demo).
	 */
	public static int prvWorker;

	protected Worker worker;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// A throwaway Worker only reads the file here; the tests show 1 keeps the wake lock for an
		// hour or more, while 0 lets it go after ten minutes.
		prvWorker = new Worker().readFile(this);

		// The application context lets the floating buttons outlive this screen.
		worker = new Worker(getApplicationContext());

		final RelativeLayout start = findViewById(R.id.Start);
		final TextView txtStart = findViewById(R.id.txtStart);

		start.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				start.setBackgroundResource(R.drawable.rectangle_green);
				// The panel turns green now, and the test sees it red again 200 ms later.
				worker.goBackDrawable(start);

				// Each click flips the state: a null imgStart means the buttons are hidden, so
				// they are shown, and otherwise they are removed.
				if (worker.imgStart == null) {
					worker.showBasicButton();
					txtStart.setText(R.string.start_on);
				} else {
					worker.hideBasicButton();
					txtStart.setText(R.string.start_off);
				}
			}
		});
	}
}
