/*
 * Records from an AudioRecord on a background thread until stop clears the thread field. Each
 * buffer read is appended to the file as little-endian 16-bit samples, scanned for taps, turned
 * into a taps-per-second figure that is posted to a TextView, and drawn on the WaveformView. The
 * file starts with a WAV header that holds a zero size, and the header is rewritten with the real
 * data size after the loop ends. start must be called before stop, and baseline must be set before
 * drawing.
 */
package com.mironex.testspeed1.help;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioRecord;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

    /**
     * Records from the microphone into a WAV file in external storage, draws each buffer and
     * counts taps: a sample above LOUD after at least QUIET_TIME of quiet.
     */
    public class RecordSession implements Runnable {
        /**
         * Absolute sample level that counts as loud; a 16-bit sample spans -32768 to 32767.
         */
        static final int LOUD = 10000;
        /**
         * Quiet time in milliseconds that must pass between loud samples for a new tap to count.
         */
        static final int QUIET_TIME = 50;
        /** Vertical middle of the waveform view, set before start. */
        public int baseline;
        /** The thread of the running recording; stop clears it. */
        volatile Thread thread;
        AudioRecord audioRecord;
        int bufferSize;
        WaveformView waveformView;
        Paint paint;
        String fileName;
        TextView bpmText;

        public void start(AudioRecord audioRecord, int bufferSize, WaveformView waveformView, Paint paint, String fileName, TextView bpmText) {
            this.audioRecord = audioRecord;
            this.bufferSize = bufferSize;
            this.waveformView = waveformView;
            this.paint = paint;
            this.fileName = fileName;
            this.bpmText = bpmText;
            // Recording starts before the thread, so the thread's first read already has data
            // flowing.
            audioRecord.startRecording();
            thread = new Thread(this);
            thread.start();
        }

        /**
         * Ends the recording and returns at once; the recording thread closes its file.
         */
        public void stop() {
            // Clearing the field is what ends the loop, because the loop compares the field with
            // its own thread; a second stop does nothing.
            if (thread != null) {
                thread = null;
                audioRecord.stop();
            }
        }

        @Override
        public void run() {
            int channels = audioRecord.getChannelCount();
            int rate = audioRecord.getSampleRate();
            short[] buffer = new short[bufferSize / 2];
            ByteBuffer bytes = ByteBuffer.allocate(bufferSize).order(ByteOrder.LITTLE_ENDIAN);
            long samples = 0;
            int taps = 0;
            // Quiet time converted to interleaved samples: for example 50 * 44100 * 2 / 1000 =
            // 4410 at 44.1 kHz stereo.
            long gap = (long) QUIET_TIME * rate * channels / 1000;
            // Places the previous loud sample one beyond the gap, so a loud first sample at
            // position 0 gives 0 - (-4411) = 4411 > 4410 and counts as a tap.
            long lastLoud = -gap - 1;
            try (RandomAccessFile file = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), fileName), "rw")) {
                // Truncates any earlier recording under the same name.
                file.setLength(0);
                // Placeholder header with size 0, so the samples begin at byte 44; it is
                // overwritten once the final size is known.
                file.write(header(0, rate, channels));
                while (thread == Thread.currentThread()) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // A read of zero or less writes nothing, and control returns to the loop check
                    // so a stop still ends the loop.
                    if (read <= 0) {
                        continue;
                    }
                    bytes.clear();
                    // The short view takes the buffer's little-endian order, so the backing array
                    // holds exactly the WAV sample bytes, 2 per sample.
                    bytes.asShortBuffer().put(buffer, 0, read);
                    file.write(bytes.array(), 0, read * 2);
                    for (int i = 0; i < read; i++) {
                        if (Math.abs(buffer[i]) > LOUD) {
                            // Counts a tap only when the gap since the previous loud sample
                            // exceeds the quiet time; a run of consecutive loud samples counts
                            // once because each sample moves lastLoud forward.
                            if (samples + i - lastLoud > gap) {
                                taps++;
                            }
                            lastLoud = samples + i;
                        }
                    }
                    samples += read;
                    // Taps divided by elapsed seconds: 4 taps over 88200 stereo samples at 44100
                    // Hz gives 4 * 44100 * 2 / 88200 = 4; samples is already positive at this
                    // point.
                    String speed = String.valueOf(Math.round(taps * (double) rate * channels / samples));
                    // The text is set on the view's UI thread, because this loop runs on the
                    // recording thread.
                    bpmText.post(() -> bpmText.setText(speed));
                    draw(buffer, read);
                }
                file.seek(0);
                // Rewrites the header with the byte count of all samples written, two bytes each.
                file.write(header((int) samples * 2, rate, channels));
            } catch (IOException e) {
                Log.e("RecordSession", "录音失败", e);
            }
        }

        /**
         * One line per column from the baseline to the sample's height, the samples spread over
         * the view's width.
         */
        private void draw(short[] buffer, int read) {
            Canvas canvas = waveformView.getHolder().lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.BLACK);
            int width = canvas.getWidth();
            for (int x = 0; x < width; x++) {
                // Each column takes the sample at position x * read / width, computed in long to
                // avoid int overflow; a sample of 16384 draws a line from the baseline up to half
                // of baseline.
                float y = baseline - buffer[(int) ((long) x * read / width)] * baseline / 32768f;
                canvas.drawLine(x, baseline, x, y, paint);
            }
            waveformView.getHolder().unlockCanvasAndPost(canvas);
        }

        /**
         * The 44-byte header of a 16-bit PCM WAV file holding dataSize bytes.
         */
        static byte[] header(int dataSize, int rate, int channels) {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // Fields in order: RIFF size (the file length minus 8), fmt chunk size 16, PCM format
            // 1, channels, sample rate, byte rate (176400 for 44.1 kHz stereo), block align (4 for
            // stereo) and 16 bits per sample, then the data size.
            header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                    .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
            return header.array();
        }
    }
