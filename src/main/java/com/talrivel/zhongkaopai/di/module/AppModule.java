package com.talrivel.zhongkaopai.di.module;

import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.db.DBHelper;
import com.talrivel.zhongkaopai.model.db.RealmHelper;
import com.talrivel.zhongkaopai.model.http.HttpHelper;
import com.talrivel.zhongkaopai.model.http.RetrofitHelper;
import com.talrivel.zhongkaopai.model.prefs.ImplPreferencesHelper;
import com.talrivel.zhongkaopai.model.prefs.PreferencesHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final App application;

    public AppModule(App application) {
        this.application = application;
    }

    @Provides
    @Singleton
    App provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    HttpHelper provideHttpHelper(RetrofitHelper retrofitHelper) {
        return retrofitHelper;
    }

    @Provides
    @Singleton
    DBHelper provideDBHelper(RealmHelper realmHelper) {
        return realmHelper;
    }

    @Provides
    @Singleton
    PreferencesHelper providePreferencesHelper(ImplPreferencesHelper implPreferencesHelper) {
        return implPreferencesHelper;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(HttpHelper httpHelper, DBHelper dbHelper, PreferencesHelper preferencesHelper) {
        // DataManager receives the interface types, so swapping an implementation only means
        // changing the matching provide method above.
        return new DataManager(httpHelper, dbHelper, preferencesHelper);
    }
}
