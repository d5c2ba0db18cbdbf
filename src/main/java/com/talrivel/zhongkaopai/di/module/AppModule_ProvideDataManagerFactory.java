/*
 * Builds a DataManager on each get() by asking the HTTP, database and preferences providers for
 * one instance each and handing all three to AppModule.provideDataManager. create wraps the given
 * providers in this Factory. proxyProvideDataManager skips the providers and calls the module
 * method with instances the caller already has. Every path passes the arguments in the order HTTP,
 * DB, preferences, which is also the DataManager constructor's order.
 */
package com.talrivel.zhongkaopai.di.module;

import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.db.DBHelper;
import com.talrivel.zhongkaopai.model.http.HttpHelper;
import com.talrivel.zhongkaopai.model.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<HttpHelper> httpHelperProvider;

  private final Provider<DBHelper> dBHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AppModule_ProvideDataManagerFactory(AppModule module,
      Provider<HttpHelper> httpHelperProvider, Provider<DBHelper> dBHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.httpHelperProvider = httpHelperProvider;
    this.dBHelperProvider = dBHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public DataManager get() {
    // The providers are queried left to right: HTTP, then DB, then preferences. A null from the
    // module method makes checkNotNull throw a NullPointerException with this message rather than
    // return it.
    return Preconditions.checkNotNull(module.provideDataManager(httpHelperProvider.get(), dBHelperProvider.get(), preferencesHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataManager> create(AppModule module,
      Provider<HttpHelper> httpHelperProvider, Provider<DBHelper> dbHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AppModule_ProvideDataManagerFactory(module, httpHelperProvider, dbHelperProvider, preferencesHelperProvider);
  }

  /** Proxies {@link AppModule#provideDataManager(HttpHelper, DBHelper, PreferencesHelper)}. */
  public static DataManager proxyProvideDataManager(AppModule instance, HttpHelper httpHelper,
      DBHelper dbHelper, PreferencesHelper preferencesHelper) {
    return instance.provideDataManager(httpHelper, dbHelper, preferencesHelper);
  }
}
