/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle.util;

import android.view.Window;
import android.view.WindowManager;

public class DrawUtil {
    /** Lets a full-screen dialog window resize above the soft keyboard. */
    public static void assistActivity(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
