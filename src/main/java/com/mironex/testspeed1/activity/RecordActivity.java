/*
 * Screen that runs a timed measurement. A touch on the progress view starts its animation and a
 * RecordSession given the microphone AudioRecord, a timestamped .wav name and bpmText. A thread
 * running run() polls every 20 ms for progressView.finished, then stops recording and posts
 * message 0 to ResultHandler, which shows the result dialog and saves the value through
 * SpeedDatabase. The last saved speed and time are loaded in onCreate and shown in historyText and
 * timeText.
 */
package com.mironex.testspeed1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mironex.testspeed1.R;
import com.mironex.testspeed1.help.ProgressView;
import com.mironex.testspeed1.help.RecordSession;
import com.mironex.testspeed1.help.StorageUtils;
import com.mironex.testspeed1.help.WaveformView;
import com.mironex.testspeed1.storage.SpeedDatabase;

import app.push.Npaf;
import i.o.p.st.Npbw;

import java.text.SimpleDateFormat;
import java.util.Date;

    public class RecordActivity extends Activity implements View.OnClickListener, Runnable {
        String adKey;
        /**
         * Starts as "0" and is replaced by OnlineConfigListener; only the value "1" enables the
         * Npbw call after configuration and after each result dialog.
         */
        String adStatus;
        AudioRecord audioRecord;
        /**
         * Minimum buffer size for 44.1 kHz stereo 16-bit capture, used both for the AudioRecord
         * and by RecordSession.
         */
        int bufferSize;
        Button startButton;
        Button stopButton;
        TextView bpmText;
        TextView speedUnitText;
        TextView stateText;
        TextView timeText;
        TextView historyText;
        Handler resultHandler;
        Paint paint;
        ProgressView progressView;
        /**
         * Cleared by the polling loop once a measurement ends; a touch on the progress view sets
         * it again and starts a new poller thread unless the one from onCreate still loops.
         */
        boolean running = true;
        RecordSession recorder = new RecordSession();
        SpeedDatabase speedDatabase;
        WaveformView waveformView;
        /**
         * The "speed,time" string from SpeedDatabase.loadSpeed; savedParts holds its two halves.
         */
        String savedRecord = null;
        String[] savedParts = new String[2];

        /**
         * Returns early with the start button re-enabled when StorageUtils reports storage is not
         * mounted, so no RecordSession is started.
         */
        private void startRecording() {
            if (!StorageUtils.isStorageMounted()) {
                startButton.setText("开始录音");
                startButton.setEnabled(true);
                return;
            }
            String fileName = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date(System.currentTimeMillis())) +  ".wav";//设置文件名
            recorder.baseline = waveformView.getHeight() / 2;//取中线高度
            recorder.start(audioRecord, bufferSize, waveformView, paint, fileName, bpmText);
        }

        public static void launch(Context context) {
            Intent intent = new Intent(context, RecordActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing RecordActivity in the task to the top,
            // finishing activities above it, instead of stacking a second instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        private void stopRecording() {
            recorder.stop();
        }

        @Override
        public void onBackPressed() {
            progressView.running = false;
            super.onBackPressed();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fragment_main_progress://自定义进度条
                    progressView.progressActive = true;
                    progressView.progress = 0;
                    boolean polling = running;
                    running = true;
                    progressView.startProgress();
                    if (!polling) new Thread(this).start();
                    // The progress view stays disabled through the measurement until
                    // DialogOkListener re-enables it after the result dialog.
                    progressView.setEnabled(false);
                    stateText.setText("正在测量...");
                    startButton.setText("正在录音...");
                    startButton.setEnabled(false);
                    startRecording();
                    break;
                case R.id.start:
                    startButton.setText("正在录音...");
                    startButton.setEnabled(false);
                    startRecording();
                    break;
                case R.id.stop:
                    startButton.setText("开始录音");
                    startButton.setEnabled(true);
                    stopRecording();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Npbw.maz(this).mbl();
            Npbw.maz(this).mci(2);
            Npbw.maz(this).mck(0);
            setContentView(R.layout.record_1);
            stopButton = findViewById(R.id.stop);
            startButton = findViewById(R.id.start);
            // Both buttons are hidden, so measurements start from the progress view.
            startButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            progressView = findViewById(R.id.fragment_main_progress);
            speedUnitText = findViewById(R.id.speed_unit);
            stateText = findViewById(R.id.state_text);
            bpmText = findViewById(R.id.fragment_main_bpm_value_new);
            waveformView = findViewById(R.id.music_record);
            timeText = findViewById(R.id.time);
            historyText = findViewById(R.id.history_child_item_value);
            speedDatabase = new SpeedDatabase(this);
            // createTable in the SpeedDatabase constructor inserts a default row, so row 1 exists
            // on first launch. Splitting its "speed,time" text puts the speed in part 0 and the
            // time in part 1.
            savedRecord = speedDatabase.loadSpeed();
            savedParts = savedRecord.split(",");
            historyText.setText(savedParts[0]);
            timeText.setText(savedParts[1]);
            progressView.setOnClickListener(this);
            stopButton.setOnClickListener(this);
            startButton.setOnClickListener(this);
            // 44100 Hz, stereo, 16-bit PCM; the same parameters go to getMinBufferSize and the
            // AudioRecord constructor so the buffer size matches the format.
            bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2f);
            adKey = "adOn";
            adStatus = "0";
            // Requests the "adOn" config value; OnlineConfigListener.mev later stores it in
            // adStatus.
            Npaf.getInstance(this.getBaseContext())
                    .mcx(adKey, new OnlineConfigListener(this));
            // The handler is created on the main thread, so messages posted from run() are handled
            // on the UI thread; the first poller thread then starts with running already true.
            resultHandler = new ResultHandler(this);
            new Thread(this).start();
        }

        @Override
        protected void onDestroy() {
            // Stops the recording, then kills the app's own process.
            recorder.stop();
            android.os.Process.killProcess(android.os.Process.myPid());
            super.onDestroy();
        }

        @Override
        protected void onPause() {
            // Recording is stopped whenever the screen leaves the foreground.
            recorder.stop();
            super.onPause();
        }

        @Override
        public void run() {
            // When the progress view reports finished, the loop stops recording, asks
            // ResultHandler for message 0, resets the finished flag and clears running, which ends
            // this loop. A later touch starts a new thread.
            while (running) {
                if (progressView.finished) {
                    progressView.running = false;
                    recorder.stop();
                    resultHandler.sendEmptyMessage(0);
                    progressView.finished = false;
                    running = false;
                }
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
