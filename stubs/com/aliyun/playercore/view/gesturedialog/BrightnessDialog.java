// Stand-in for the Aliyun player UI module (com.aliyun.playercore): reads a window's brightness.
package com.aliyun.playercore.view.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

public class BrightnessDialog {
    /** The activity window's brightness in 0..255; the system setting when the window has none. */
    public static int getActivityBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        if (value >= 0) {
            return (int) (value * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }
}
