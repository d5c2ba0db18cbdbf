/*
 * Declares the activity-level injector. It draws objects from AppComponent and from
 * ActivityModule, lives under ActivityScope, and offers the current Activity plus one inject
 * overload per activity class. DaggerActivityComponent implements it. An activity builds one
 * through its Builder, passing an ActivityModule and the AppComponent, then calls the inject
 * overload that matches its own class to receive its @Inject fields.
 */
package com.talrivel.zhongkaopai.di.component;

import android.app.Activity;

import com.talrivel.zhongkaopai.di.module.ActivityModule;
import com.talrivel.zhongkaopai.di.scope.ActivityScope;
import com.talrivel.zhongkaopai.view.activity.BindingActivity;
import com.talrivel.zhongkaopai.view.activity.ChangePasswordActivity;
import com.talrivel.zhongkaopai.view.activity.ChangePhoneActivity;
import com.talrivel.zhongkaopai.view.activity.CompleteInfoActivity;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadedActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadingActivity;
import com.talrivel.zhongkaopai.view.activity.FaceBackActivity;
import com.talrivel.zhongkaopai.view.activity.FindPasswordActivity;
import com.talrivel.zhongkaopai.view.activity.GuideActivity;
import com.talrivel.zhongkaopai.view.activity.LoginActivity;
import com.talrivel.zhongkaopai.view.activity.MainActivity;
import com.talrivel.zhongkaopai.view.activity.MyCollectActivity;
import com.talrivel.zhongkaopai.view.activity.MyHistoryActivity;
import com.talrivel.zhongkaopai.view.activity.SearchActivity;
import com.talrivel.zhongkaopai.view.activity.SettingActivity;
import com.talrivel.zhongkaopai.view.activity.StartActivity;
import com.talrivel.zhongkaopai.view.activity.UserInfoActivity;

import dagger.Component;

/**
 * dagger2  component 层
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class})
public interface ActivityComponent {
    // Returns the Activity supplied through ActivityModule. The implementation caches it, so
    // repeated calls on one component give the same object.
    Activity getActivity();

    // Dagger picks the overload by the argument's static type, so an activity must pass itself as
    // its own class. Passed as a supertype, it would only get that supertype's members.
    void inject(MainActivity activity);

    void inject(LoginActivity activity);

    void inject(MyCollectActivity activity);

    void inject(MyHistoryActivity activity);

    void inject(UserInfoActivity activity);

    void inject(CourseDetailActivity activity);

    void inject(DownloadActivity activity);

    void inject(DownloadedActivity activity);

    void inject(DownloadingActivity activity);

    void inject(SearchActivity activity);

    void inject(ChangePasswordActivity activity);

    void inject(ChangePhoneActivity activity);

    void inject(CompleteInfoActivity activity);

    void inject(FaceBackActivity activity);

    void inject(SettingActivity activity);

    void inject(BindingActivity activity);

    void inject(GuideActivity activity);

    void inject(StartActivity activity);

    void inject(FindPasswordActivity activity);
}
