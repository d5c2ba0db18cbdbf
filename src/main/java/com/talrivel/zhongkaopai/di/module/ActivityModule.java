/*
 * Hands the Activity it was built with to the activity-scoped Dagger graph, so injected classes
 * can get the current Activity.
 */
package com.talrivel.zhongkaopai.di.module;

import android.app.Activity;

import com.talrivel.zhongkaopai.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
