/*
 * When the splash fade-out animation ends, it opens RecordActivity through launch and finishes the
 * splash screen, so back does not return to it. Start and repeat events are ignored.
 */
package com.mironex.testspeed1.activity;

import android.view.animation.Animation;

    class SplashAnimationListener implements Animation.AnimationListener {
        final SplashscreenActivity activity;

        SplashAnimationListener(SplashscreenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            RecordActivity.launch(this.activity);
            this.activity.finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
