// Stand-in for the speech-evaluation SDK (outside code): the SDK log, kept in memory when
// buffering is on (StartConfig.setBufferLog) and always passed to android.util.Log.
package com.altemex.edu.oraleval.sdk.sep15.utils;

import android.util.Log;

public class LogBuffer {
    public static LogBuffer ONE = new LogBuffer(false);

    private final boolean buffer;
    private final StringBuilder text = new StringBuilder();

    private LogBuffer(boolean buffer) {
        this.buffer = buffer;
    }

    public static void SETONE(boolean buffer) {
        ONE = new LogBuffer(buffer);
    }

    public synchronized void i(String tag, String msg) {
        Log.i(tag, msg);
        if (buffer) text.append("I/").append(tag).append(": ").append(msg).append('\n');
    }

    public synchronized void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        if (buffer) text.append("E/").append(tag).append(": ").append(msg).append(' ').append(t).append('\n');
    }

    public synchronized String getString() {
        return text.toString();
    }
}
