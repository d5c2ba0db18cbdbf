// Stand-in for the Aliyun player UI module (com.aliyun.playercore): a plain toast.
package com.aliyun.playercore.utils;

import android.content.Context;
import android.widget.Toast;

public class FixedToastUtils {
    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
