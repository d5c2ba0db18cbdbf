package com.talrivel.zhongkaopai.app;

import android.app.Application;

import com.calvelia.sdk.DownloadManager;
import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.common.InitializeService;
import com.talrivel.zhongkaopai.di.component.AppComponent;
import com.talrivel.zhongkaopai.di.component.DaggerAppComponent;
import com.talrivel.zhongkaopai.di.module.AppModule;
import com.talrivel.zhongkaopai.di.module.HttpModule;

/**
 * The older part's Application. The manifest names MyApplication, which is built on this class,
 * so getInstance() and the AppComponent work inside the one Application.
 */
public class App extends Application {

    private static App instance;
    private AppComponent appComponent;

    public static int SCREEN_WIDTH = -1;
    public static int SCREEN_HEIGHT = -1;

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = null;
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        InitializeService.start(this);
        // loads the downloads kept on the device, which the cache screens list and GuideActivity clears
        DownloadManager.init(Constants.PATH_SDCARD, null);
    }

    public static AppComponent getAppComponent() {
        if (instance.appComponent == null) {
            instance.appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(instance))
                    .httpModule(new HttpModule())
                    .build();
        }
        return instance.appComponent;
    }
}
