// Stand-in for the phone that starts the app: Robolectric launches it and a PNG of each screen goes to target/.
package com.mironex.testspeed1.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mironex.testspeed1.activity.RecordActivity;
import com.mironex.testspeed1.activity.SplashscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

    /**
     * Launches the splash screen under Robolectric and saves a PNG of it, advances the main looper
     * 2.1 seconds, then builds RecordActivity with the intent the splash started and saves that
     * screen too.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public class AppStart {
        @Test
        public void start() throws Exception {
            Activity splash = Robolectric.setupActivity(SplashscreenActivity.class);
            save(splash, "splashscreen");
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            Activity record = Robolectric.buildActivity(RecordActivity.class,
                    Shadows.shadowOf(splash.getApplication()).getNextStartedActivity()).setup().get();
            save(record, "record_1");
        }

        static void save(Activity activity, String name) throws Exception {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
