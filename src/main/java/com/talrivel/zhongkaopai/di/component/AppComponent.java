/*
 * Declares the application-wide singleton injector built from AppModule and HttpModule. It exposes
 * data and helper objects, plus the App instance, to the components that depend on it.
 */
package com.talrivel.zhongkaopai.di.component;

import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.di.module.AppModule;
import com.talrivel.zhongkaopai.di.module.HttpModule;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.db.RealmHelper;
import com.talrivel.zhongkaopai.model.http.RetrofitHelper;
import com.talrivel.zhongkaopai.model.prefs.ImplPreferencesHelper;

import dagger.Component;

import javax.inject.Singleton;

/**
 * dagger2  component 层，该层是一个Global的全局注射器，提供Application和提供数据管理器
 */
@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {

    // Dependent components can see only the types exposed by these methods.
    // DaggerActivityComponent reads getDataManager for every presenter it builds.
    DataManager getDataManager();

    RetrofitHelper retrofitHelper();

    RealmHelper realmHelper();

    ImplPreferencesHelper preferencesHelper();

    App getContext();  // 提供App的Context
}
