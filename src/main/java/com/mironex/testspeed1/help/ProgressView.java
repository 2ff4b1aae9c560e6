package com.mironex.testspeed1.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

    /**
     * Ring that fills during one measurement; touching it starts the measurement.
     */
    public class ProgressView extends View implements Runnable {
        /** Length of one measurement in milliseconds. */
        static final int MEASURE_TIME = 5000;
        static final int MAX = 100;
        public boolean progressActive;
        public volatile int progress;
        /** Cleared to stop the ring before it is full. */
        public volatile boolean running = true;
        /** Set once the ring is full; RecordActivity's poller waits for it. */
        public volatile boolean finished;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF ring = new RectF();

        public ProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(16f);
        }

        /**
         * Runs progress from 0 to MAX over MEASURE_TIME on a thread of its own.
         */
        public void startProgress() {
            new Thread(this).start();
        }

        @Override
        public void run() {
            long begin = System.currentTimeMillis();
            while (running && progress < MAX) {
                progress = (int) Math.min(MAX, (System.currentTimeMillis() - begin) * MAX / MEASURE_TIME);
                postInvalidate();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
            finished = running;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            ring.set(8, 8, getWidth() - 8, getHeight() - 8);
            paint.setColor(isEnabled() ? Color.LTGRAY : Color.DKGRAY);
            canvas.drawArc(ring, 0, 360, false, paint);
            if (progressActive) {
                paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
                canvas.drawArc(ring, -90, 360f * progress / MAX, false, paint);
            }
        }
    }
