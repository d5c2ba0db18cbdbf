// Stand-in for the speech-evaluation SDK (outside code): the recorder. Reads 16 kHz mono 16-bit
// PCM from android.media.AudioRecord in 100 ms chunks, paced to real time, and hands each chunk to
// the Arbitrator's handler. THIS is the one live recording (a second session gets WRONG_STATE).
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

public class VoiceSource {
    public static final int SAMPLE_RATE = 16000;
    public static final int CHUNK_MS = 100;
    static final int CHUNK_BYTES = SAMPLE_RATE * 2 * CHUNK_MS / 1000;

    public static volatile VoiceSource THIS;

    private final AudioRecord record;
    private final Thread thread;
    private volatile boolean running = true;

    VoiceSource(final Handler target, final int what) {
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(min, CHUNK_BYTES * 4));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("microphone not available");
        }
        record.startRecording();
        THIS = this;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long begin = System.currentTimeMillis();
                long chunks = 0;
                while (running) {
                    byte[] buf = new byte[CHUNK_BYTES];
                    int n = 0;
                    while (running && n < CHUNK_BYTES) {
                        int r = record.read(buf, n, CHUNK_BYTES - n);
                        if (r <= 0) break;
                        n += r;
                    }
                    if (!running) break;
                    chunks++;
                    long wait = begin + chunks * CHUNK_MS - System.currentTimeMillis();
                    if (wait > 0) {
                        try {
                            Thread.sleep(wait);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    if (running) target.obtainMessage(what, n, 0, buf).sendToTarget();
                }
            }
        }, "OralEvalSDK-voice");
        thread.start();
    }

    /** Stops reading; returns once no more chunks will be sent. */
    void stop() {
        running = false;
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
        record.stop();
        record.release();
    }
}
