/*
 * Splash screen that initialises the Npaf instance and shows the splash layout. After 1500 ms it
 * runs SplashStarter to fade the layout out, and SplashAnimationListener then moves on to
 * RecordActivity.
 */
package com.mironex.testspeed1.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mironex.testspeed1.R;

import app.push.Npaf;

    public class SplashscreenActivity extends Activity {
        Animation fadeAnimation;
        private Handler handler;
        private Runnable startAnimationTask;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Npaf.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
            // Must be requested before setContentView.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.splashscreen);
            this.fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            // setFillAfter keeps the faded end state, so the layout does not reappear between the
            // animation ending and the activity closing.
            this.fadeAnimation.setFillAfter(true);
            this.handler = new Handler();
            this.startAnimationTask = new SplashStarter(this);
            this.fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
            // Removing any pending copy first keeps a single delayed start queued on this handler.
            this.handler.removeCallbacks(this.startAnimationTask);
            this.handler.postDelayed(this.startAnimationTask, 1500);
        }
    }
