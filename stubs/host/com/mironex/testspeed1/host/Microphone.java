// Stand-in for the phone's microphone under Robolectric, replacing its AudioRecord shadow.
package com.mironex.testspeed1.host;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

    /**
     * Delivers 16-bit samples at a microphone's pace from the moment recording starts: the given
     * signal, repeated, or silence when there is none.
     */
    @Implements(AudioRecord.class)
    public class Microphone {
        /** Interleaved samples played in a loop; null is silence. */
        public static short[] signal;
        @RealObject
        AudioRecord record;
        long startNanos;
        long delivered;

        /** A tenth of a second, in whole frames. */
        @Implementation
        protected static int native_get_min_buff_size(int rate, int channelCount, int format) {
            return rate / 10 * channelCount * 2;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            startNanos = System.nanoTime();
            delivered = 0;
            return 0;
        }

        @Implementation
        protected int native_read_in_short_array(short[] data, int offset, int size, boolean blocking) {
            long samplesPerSecond = (long) record.getSampleRate() * record.getChannelCount();
            long wait = (delivered + size) * 1000 / samplesPerSecond - (System.nanoTime() - startNanos) / 1000000;
            try {
                Thread.sleep(Math.max(wait, 0));
            } catch (InterruptedException e) {
                return 0;
            }
            short[] samples = signal;
            for (int i = 0; i < size; i++) {
                data[offset + i] = samples == null ? 0 : samples[(int) ((delivered + i) % samples.length)];
            }
            delivered += size;
            return size;
        }
    }
