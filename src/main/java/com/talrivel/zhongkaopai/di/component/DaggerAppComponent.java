/*
 * Assembles the app-wide object graph from a required AppModule and an optional HttpModule.
 * initialize wires each binding's factory to the providers it depends on and wraps it in
 * DoubleCheck, so the first get builds the object and later gets return that same object. Nothing
 * is built in initialize itself: a call such as getDataManager pulls the HttpHelper chain
 * (RetrofitHelper, then ApiService), the DBHelper chain and the PreferencesHelper chain in turn.
 * Instances come only through builder().appModule(...).build().
 */
package com.talrivel.zhongkaopai.di.component;

import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.di.module.AppModule;
import com.talrivel.zhongkaopai.di.module.AppModule_ProvideApplicationContextFactory;
import com.talrivel.zhongkaopai.di.module.AppModule_ProvideDBHelperFactory;
import com.talrivel.zhongkaopai.di.module.AppModule_ProvideDataManagerFactory;
import com.talrivel.zhongkaopai.di.module.AppModule_ProvideHttpHelperFactory;
import com.talrivel.zhongkaopai.di.module.AppModule_ProvidePreferencesHelperFactory;
import com.talrivel.zhongkaopai.di.module.HttpModule;
import com.talrivel.zhongkaopai.di.module.HttpModule_ProvideApiServiceFactory;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.db.DBHelper;
import com.talrivel.zhongkaopai.model.db.RealmHelper;
import com.talrivel.zhongkaopai.model.db.RealmHelper_Factory;
import com.talrivel.zhongkaopai.model.http.HttpHelper;
import com.talrivel.zhongkaopai.model.http.RetrofitHelper;
import com.talrivel.zhongkaopai.model.http.RetrofitHelper_Factory;
import com.talrivel.zhongkaopai.model.http.api.ApiService;
import com.talrivel.zhongkaopai.model.prefs.ImplPreferencesHelper;
import com.talrivel.zhongkaopai.model.prefs.ImplPreferencesHelper_Factory;
import com.talrivel.zhongkaopai.model.prefs.PreferencesHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The application-wide component: every @Singleton binding is memoized with DoubleCheck, so the
 * whole app shares one DataManager, one ApiService and one RealmHelper.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<App> provideApplicationContextProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<RetrofitHelper> retrofitHelperProvider;

  private Provider<HttpHelper> provideHttpHelperProvider;

  private Provider<RealmHelper> realmHelperProvider;

  private Provider<DBHelper> provideDBHelperProvider;

  private Provider<ImplPreferencesHelper> implPreferencesHelperProvider;

  private Provider<PreferencesHelper> providePreferencesHelperProvider;

  private Provider<DataManager> provideDataManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of the assignments matters: each provider field is set before a later factory
   * receives it, so moving a line up would hand a still-null field to create and make the first
   * get throw NullPointerException.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    this.provideApiServiceProvider =
        DoubleCheck.provider(HttpModule_ProvideApiServiceFactory.create(builder.httpModule));
    // RetrofitHelper receives the memoized ApiService provider, so every RetrofitHelper call goes
    // through the one Retrofit client built by HttpModule.
    this.retrofitHelperProvider =
        DoubleCheck.provider(RetrofitHelper_Factory.create(provideApiServiceProvider));
    // provideHttpHelper returns the RetrofitHelper it is given, so the HttpHelper inside
    // DataManager and the object from retrofitHelper() are the same instance.
    this.provideHttpHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvideHttpHelperFactory.create(builder.appModule, retrofitHelperProvider));
    this.realmHelperProvider = DoubleCheck.provider(RealmHelper_Factory.create());
    this.provideDBHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvideDBHelperFactory.create(builder.appModule, realmHelperProvider));
    this.implPreferencesHelperProvider =
        DoubleCheck.provider(ImplPreferencesHelper_Factory.create());
    this.providePreferencesHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferencesHelperFactory.create(
                builder.appModule, implPreferencesHelperProvider));
    // DataManager is created on the first getDataManager call, which also forces creation of the
    // three helpers it needs.
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDataManagerFactory.create(
                builder.appModule,
                provideHttpHelperProvider,
                provideDBHelperProvider,
                providePreferencesHelperProvider));
  }

  @Override
  public DataManager getDataManager() {
    return provideDataManagerProvider.get();
  }

  @Override
  public RetrofitHelper retrofitHelper() {
    return retrofitHelperProvider.get();
  }

  @Override
  public RealmHelper realmHelper() {
    return realmHelperProvider.get();
  }

  /**
   * Returns the concrete ImplPreferencesHelper, the same instance that PreferencesHelper resolves
   * to, because both read the memoized implPreferencesHelperProvider.
   */
  @Override
  public ImplPreferencesHelper preferencesHelper() {
    return implPreferencesHelperProvider.get();
  }

  @Override
  public App getContext() {
    return provideApplicationContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {}

    /**
     * AppModule is mandatory because it holds the App instance; a missing HttpModule is replaced
     * with a new default HttpModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException here, at the setter, rather than letting a null
      // module reach build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }
  }
}
