/*
 * Posted with a delay by SplashscreenActivity, it starts the fade animation on the splash layout
 * root.
 */
package com.mironex.testspeed1.activity;

import com.mironex.testspeed1.R;

    class SplashStarter implements Runnable {
        final SplashscreenActivity activity;

        SplashStarter(SplashscreenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            this.activity.findViewById(R.id.splashlayout).startAnimation(this.activity.fadeAnimation);
        }
    }
