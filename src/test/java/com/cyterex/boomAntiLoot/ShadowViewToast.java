/*
 * Shadows Toast.makeText in Robolectric so that each text toast gets a TextView showing its text.
 * Worker can then colour the view, and MainTest can read that colour back.
 */
package com.cyterex.boomAntiLoot;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host stand-in: Robolectric gives a text toast no view, where Android gives one to apps of this
 * target, and Worker colours every toast's view. This gives each text toast a TextView with its text.
 */
@Implements(Toast.class)
public class ShadowViewToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// The parent's makeText still builds the toast; only the view slot is then filled.
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView view = new TextView(context);
		view.setText(text);
		toast.setView(view);
		return toast;
	}
}
