/*
 * Main-thread handler that finishes a measurement. Message 0 reads the speed shown in bpmText,
 * maps it to a percentage and shows a non-cancelable result dialog. Before that it queues message
 * 1, which saves the same speed with the current time to SpeedDatabase and updates the history
 * views.
 */
package com.mironex.testspeed1.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.mironex.testspeed1.R;

import java.text.SimpleDateFormat;
import java.util.Date;

    class ResultHandler extends Handler {
        final RecordActivity activity;

        ResultHandler(RecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String speed;
            int percent;
            String time;
            switch (msg.what) {
                case 0:
                    this.activity.stateText.setText("触摸屏幕开始");
                    // Message 1 is only queued, so the save runs after this dialog code returns
                    // and reads bpmText again.
                    this.activity.resultHandler.sendEmptyMessage(1);
                    speed = "" + this.activity.bpmText.getText();
                    // bpmText must hold an integer here. For example, a reading of 4 gives percent
                    // 80, while 9 is still capped at 99.
                    int result = Integer.parseInt(speed);
                    if (result >= 6) {
                        percent = 99;
                    } else if (result == 5) {
                        percent = 87;
                    } else if (result == 4) {
                        percent = 80;
                    } else if (result == 3) {
                        percent = 50;
                    } else if (result == 2) {
                        percent = 20;
                    } else if (result == 1) {
                        percent = 5;
                    } else {
                        percent = 0;
                    }
                    AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
                    // The window content is set after show() so AlertDialog does not install its
                    // default layout over it. With setCancelable(false) only the OK button,
                    // through DialogOkListener, closes the dialog.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.result_dialog);
                    TextView textView = window.findViewById(R.id.showResult);
                    textView.setText("您的手速为" + speed + "次/秒," + "超过" + percent + "%的人");
                    window.findViewById(R.id.btn_ok).setOnClickListener(new DialogOkListener(this, dialog));
                    dialog.setCancelable(false);
                    break;
                case 1:
                    // The same formatted time string, with a 24-hour HH field, is both stored and
                    // displayed.
                    time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ").format(new Date(System.currentTimeMillis()));
                    speed = "" + this.activity.bpmText.getText();
                    this.activity.speedDatabase.saveSpeed(speed, time);
                    this.activity.timeText.setText(time);
                    this.activity.historyText.setText(speed);
                    break;
            }
        }
    }
