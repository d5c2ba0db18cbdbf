/*
 * STAND-IN (stubs/) for MobSDK, the initialiser of the ShareSDK sign-in/share service, which no
 * registry serves. It only remembers the context.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
