/*
 * IntentService that runs one-time app setup on its worker thread when started with the
 * initApplication action. It configures Logger, installs LeakCanary unless running in the
 * LeakCanary analyzer process, and initializes MobSDK with the application instance. A null intent
 * or any other action does nothing.
 */
package com.talrivel.zhongkaopai.common;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.leakcanary.LeakCanary;
import com.talrivel.zhongkaopai.app.App;

public class InitializeService extends IntentService {


    private static final String ACTION_INIT = "initApplication";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                initApplication();
            }
        }
    }

    private void initApplication() {
        initLogger();
        initLeakCanary();
        MobSDK.init(App.getInstance());
    }

    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(App.getInstance())) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(App.getInstance());
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .tag("log268")
                .build();
        // The adapter formats one method line per message under a fixed tag and without thread
        // info. Its isLoggable returns false for every priority and tag, so Logger sends nothing
        // through this adapter.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }
}
