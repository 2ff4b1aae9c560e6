package com.mironex.testspeed1.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

    /**
     * Surface that RecordSession draws each recorded buffer on.
     */
    public class WaveformView extends SurfaceView {

        public WaveformView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
