/*
 * Shows short or long toasts through the App instance's context, so callers need no Activity.
 * Calls must come from a thread with a Looper, normally the main thread.
 */
package com.talrivel.zhongkaopai.util;

import android.widget.Toast;

import com.talrivel.zhongkaopai.app.App;

public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
