/* Stand-in for cn.forward.androids utils (used by the Doodle library), not served by any registry: only the members this app calls. */
package cn.forward.androids.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
