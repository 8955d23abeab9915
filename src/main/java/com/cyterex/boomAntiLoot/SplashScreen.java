/*
 * Shows the splash layout with three animated images, then after a fixed delay launches Main and
 * ends the current process.
 */
package com.cyterex.boomAntiLoot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreen extends Activity {

    /**
     * Delay in milliseconds before Main is launched; 7000 means seven seconds of splash.
     */
    private int _splashTime = 7000; 

	/**
	 * Back presses are ignored, so the splash cannot be dismissed before the delayed launch.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        
        setContentView(R.layout.splashscreen);
        
        ImageView img_spl1 = findViewById(R.id.img_spl1);
        ImageView img_spl2 = findViewById(R.id.img_spl2);
        ImageView img_spl3 = findViewById(R.id.img_spl3);
        
        Animation top_spl1 = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.top_spl);
        Animation top_spl2 = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.top_spl);
        Animation below_spl = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.below_spl);
        
        img_spl1.startAnimation(top_spl1);
        img_spl2.startAnimation(top_spl2);
        img_spl3.startAnimation(below_spl);
        
        Handler handler = new Handler();

        // Only run() of this Thread is used: the Handler calls it on the main thread after
        // _splashTime, and the thread itself is never started.
        handler.postDelayed(new Thread() {
            public void run() {
            	Intent i = new Intent(getApplicationContext(), Main.class);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                
                startActivity(i);
                finish();
                
                System.exit(0);
            }
        }, _splashTime);
    }
}
