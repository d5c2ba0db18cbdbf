package com.talrivel.zhongkaopai.app;

import android.app.Application;

/**
 * The older part's application class. The manifest names MyApplication, which extends this one,
 * so App.getInstance() is the running application.
 */
public class App extends Application {

    private static App instance;

    public static int SCREEN_WIDTH = -1;
    public static int SCREEN_HEIGHT = -1;

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
    }
}
