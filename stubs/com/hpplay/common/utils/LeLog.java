// Stand-in for the Lelink cast SDK's logger (com.hpplay), which no registry serves: writes to
// android.util.Log.
package com.hpplay.common.utils;

import android.util.Log;

public class LeLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }
}
