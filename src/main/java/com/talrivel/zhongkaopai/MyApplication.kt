package com.talrivel.zhongkaopai

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import com.talrivel.librarys.ChiLanCore
import com.talrivel.zhongkaopai.app.App
import com.talrivel.zhongkaopai.helper.OnLineStatisticsClass

/**
 * The application: keeps the context and the current activity for the code that has neither,
 * and starts the online-time reports.
 */
class MyApplication : App() {

    private var refWatcher: RefWatcher? = null

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        ChiLanCore.init(this)
        refWatcher = LeakCanary.install(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                curActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                curActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (curActivity === activity) curActivity = null
            }
        })
        OnLineStatisticsClass().init(this)
    }

    companion object {
        lateinit var context: Context

        /** The activity created or resumed last. */
        var curActivity: Activity? = null

        /** Whether the course player shows the practice page; the server decides at start. */
        var showPractice = false

        fun getRefWatcher(context: Context): RefWatcher? {
            return (context.applicationContext as? MyApplication)?.refWatcher
        }
    }
}
