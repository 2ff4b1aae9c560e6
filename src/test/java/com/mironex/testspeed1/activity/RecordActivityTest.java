/*
 * Runs RecordActivity under Robolectric: the tests drive the ring, the start and stop buttons, the
 * result dialog, external storage and the system property that switches the online feature.
 * Microphone.signal supplies synthetic audio, and the recorded WAV is read back and checked
 * against it. Several steps sleep real time because the ring and the recording run on their own
 * threads, and the main looper is idled so that posted results are delivered. reset clears the
 * property and the signal after each test so the next test starts from defaults.
 */
package com.mironex.testspeed1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mironex.testspeed1.R;
import com.mironex.testspeed1.host.Microphone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

    @RunWith(RobolectricTestRunner.class)
    public class RecordActivityTest {

        @After
        public void reset() {
            System.clearProperty("online.adOn");
            // Without this reset, a signal set by one test would feed the microphone in the next.
            Microphone.signal = null;
        }

        /** One second of stereo silence with the given number of short loud clicks. */
        static short[] taps(int perSecond) {
            // One second of interleaved stereo at 44100 Hz is 88200 shorts.
            short[] signal = new short[44100 * 2];
            for (int tap = 0; tap < perSecond; tap++) {
                for (int i = 0; i < 400; i++) {
                    // Tap starts are spread evenly: with 4 per second they fall at 0, 22050, 44100
                    // and 66150, each 400 samples at 20000, above RecordSession's loud level and
                    // far more than its 4410-sample quiet gap apart.
                    signal[tap * signal.length / perSecond + i] = 20000;
                }
            }
            return signal;
        }

        /** Touches the ring and lets the app run until the measurement's result is shown. */
        static AlertDialog measure(RecordActivity activity) throws InterruptedException {
            activity.progressView.performClick();
            // Polls for up to 400 times 25 ms, 10 seconds, while the status still shows the
            // measuring text; idling the main looper runs whatever the measurement posted.
            for (int i = 0; i < 400 && activity.stateText.getText().toString().equals("正在测量..."); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            return dialog;
        }

        static String result(AlertDialog dialog) {
            return ((TextView) dialog.findViewById(R.id.showResult)).getText().toString();
        }

        /** The recording's samples, after checking that the WAV header gives the file's sizes. */
        static short[] wav() throws Exception {
            // Gives the recording thread time to rewrite the header after stopping.
            Thread.sleep(300);
            File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".wav"));
            assertEquals(1, files.length);
            ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(files[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
            // The RIFF size at byte 4 must equal the file length minus 8, so a header left with
            // size 0 fails here.
            assertEquals(bytes.limit() - 8, bytes.getInt(4));
            assertEquals(2, bytes.getShort(22));
            assertEquals(44100, bytes.getInt(24));
            // The data size at byte 40 must cover every byte after the 44-byte header.
            assertEquals(bytes.limit() - 44, bytes.getInt(40));
            short[] samples = new short[(bytes.limit() - 44) / 2];
            bytes.position(44);
            bytes.asShortBuffer().get(samples);
            return samples;
        }

        @Test
        public void opensWithStoredRecordAndMicrophone() {
            RecordActivity activity = Robolectric.setupActivity(RecordActivity.class);
            // A fresh install shows a stored rate of 0 and hides the start button.
            assertEquals("0", activity.historyText.getText().toString());
            assertEquals("2014年11月11日 11:11:11", activity.timeText.getText().toString());
            assertEquals("0", activity.bpmText.getText().toString());
            assertEquals(View.GONE, activity.startButton.getVisibility());
            assertEquals(AudioRecord.STATE_INITIALIZED, activity.audioRecord.getState());
        }

        @Test
        public void measuresTapRateSavesItAndShowsItAfterRestart() throws Exception {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Microphone.signal = taps(4);
            RecordActivity activity = Robolectric.setupActivity(RecordActivity.class);
            AlertDialog dialog = measure(activity);
            // Four taps per second must give a rate of 4 and the 80% bracket, and the rate must be
            // stored as the history.
            assertEquals("您的手速为4次/秒,超过80%的人", result(dialog));
            assertEquals("4", activity.historyText.getText().toString());
            RecordActivity restarted = Robolectric.setupActivity(RecordActivity.class);
            // A new activity reads the saved rate and time back, so they outlived the first
            // instance.
            assertEquals("4", restarted.historyText.getText().toString());
            assertEquals(activity.timeText.getText().toString(), restarted.timeText.getText().toString());
            short[] heard = wav();
            // More than four seconds of stereo samples, consistent with the ring's 5-second
            // measurement.
            assertTrue(heard.length > 44100 * 2 * 4);
            for (int i = 0; i < heard.length; i++) {
                // Every recorded sample must match the synthetic signal repeated from its start,
                // so no buffer is dropped or reordered.
                assertEquals(Microphone.signal[i % Microphone.signal.length], heard[i]);
            }
        }

        @Test
        public void okClosesResultAndSecondMeasurementShowsAdAfterIt() throws Exception {
            System.setProperty("online.adOn", "1");
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Microphone.signal = taps(2);
            RecordActivity activity = Robolectric.setupActivity(RecordActivity.class);
            AlertDialog first = measure(activity);
            assertEquals("您的手速为2次/秒,超过20%的人", result(first));
            // The ring stays disabled while the result dialog is open, so a second measurement
            // cannot start.
            assertFalse(activity.progressView.isEnabled());
            first.findViewById(R.id.btn_ok).performClick();
            assertFalse(first.isShowing());
            assertTrue(activity.progressView.isEnabled());
            // With the property set to 1, the test expects two log entries under that tag by the
            // time the first result is closed.
            assertEquals(2, ShadowLog.getLogsForTag("Npbw").size());
            Microphone.signal = taps(6);
            assertEquals("您的手速为6次/秒,超过99%的人", result(measure(activity)));
            assertEquals("6", activity.historyText.getText().toString());
        }

        @Test
        public void onlineSwitchAsksForSpotAdOnlyWhenOn() {
            Robolectric.setupActivity(RecordActivity.class);
            // With no property set, one entry is expected under this tag.
            assertEquals(1, ShadowLog.getLogsForTag("获取失败").size());
            System.setProperty("online.adOn", "0");
            Robolectric.setupActivity(RecordActivity.class);
            // Property value 0 must produce no entry under that tag.
            assertTrue(ShadowLog.getLogsForTag("Npbw").isEmpty());
            System.setProperty("online.adOn", "1");
            RecordActivity activity = Robolectric.setupActivity(RecordActivity.class);
            assertEquals("1", activity.adStatus);
            assertEquals(1, ShadowLog.getLogsForTag("Npbw").size());
        }

        @Test
        public void withoutMountedStorageNothingIsRecorded() {
            RecordActivity activity = Robolectric.setupActivity(RecordActivity.class);
            activity.progressView.performClick();
            // Touching the ring still starts the measurement, but without mounted storage the
            // start button keeps its idle text and no file is created.
            assertEquals("正在测量...", activity.stateText.getText().toString());
            assertEquals("开始录音", activity.startButton.getText().toString());
            assertTrue(activity.startButton.isEnabled());
            assertEquals(0, Environment.getExternalStorageDirectory().list().length);
            // Stops the ring so its late result does not reach a later test.
            activity.progressView.running = false;
        }

        @Test
        public void startAndStopButtonsRecord() throws Exception {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Microphone.signal = taps(3);
            RecordActivity activity = Robolectric.setupActivity(RecordActivity.class);
            activity.startButton.performClick();
            assertEquals("正在录音...", activity.startButton.getText().toString());
            // While recording, the start button shows the recording text and is disabled.
            assertFalse(activity.startButton.isEnabled());
            Thread.sleep(500);
            activity.stopButton.performClick();
            assertTrue(activity.startButton.isEnabled());
            int length = wav().length;
            // At least 44100 shorts, half a second of stereo, and two reads of the file agree, so
            // recording stopped growing once stop was pressed.
            assertTrue(length >= 44100 && length == wav().length);
        }

        @Test
        public void backStopsRingPauseStopsRecordingDestroyEndsProcess() throws Exception {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).setup();
            RecordActivity activity = controller.get();
            activity.progressView.performClick();
            Thread.sleep(300);
            activity.onBackPressed();
            Thread.sleep(100);
            int progress = activity.progressView.progress;
            Thread.sleep(200);
            // After back, the progress value no longer changes and finished stays false, because
            // the ring's run sets finished from running, which back cleared.
            assertEquals(progress, activity.progressView.progress);
            assertFalse(activity.progressView.finished);
            controller.pause();
            int length = wav().length;
            // Pausing ends the recording, so the file length is the same on two reads.
            assertEquals(length, wav().length);
            controller.stop().destroy();
            // Destroying the activity is expected to kill the app's own process.
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        }

        @Test
        public void percentileTableAtItsEdges() {
            RecordActivity activity = Robolectric.setupActivity(RecordActivity.class);
            // Pairs of rate and expected percentile at the edges of the table: below zero gives 0
            // and anything above 5 gives 99; other tests cover 2 (20) and 4 (80).
            String[][] cases = {{"-1", "0"}, {"0", "0"}, {"1", "5"}, {"5", "87"}, {"6", "99"}, {"7", "99"}};
            for (String[] row : cases) {
                activity.bpmText.setText(row[0]);
                // Message 0 makes the activity show its result dialog for whatever rate the text
                // holds, without a real measurement.
                activity.resultHandler.sendEmptyMessage(0);
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
                assertEquals("您的手速为" + row[0] + "次/秒,超过" + row[1] + "%的人", result(dialog));
            }
        }
    }
