/*
 * Checks under Robolectric that the splash screen starts nothing in its first 1400 ms, then by
 * 2100 ms has launched RecordActivity and is finishing, by moving the main looper's clock forward
 * in two steps.
 */
package com.mironex.testspeed1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

    @RunWith(RobolectricTestRunner.class)
    public class SplashscreenActivityTest {

        @Test
        public void fadesAfterDelayThenOpensRecordScreenAndFinishes() {
            SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
            // Nothing has been launched yet, so the switch must be scheduled after 1400 ms.
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Another 700 ms brings the total to 2100 ms, and the switch must fall within that
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }
