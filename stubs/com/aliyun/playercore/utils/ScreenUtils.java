// Stand-in for the Aliyun player UI module (com.aliyun.playercore): screen size.
package com.aliyun.playercore.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
