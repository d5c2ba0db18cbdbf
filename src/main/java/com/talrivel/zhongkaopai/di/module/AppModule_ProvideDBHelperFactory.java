/*
 * Supplies a DBHelper on request by taking a RealmHelper from its provider and passing it to
 * AppModule.provideDBHelper. create wraps a module and provider in this Factory, and
 * proxyProvideDBHelper calls the same module method with a RealmHelper the caller already has.
 */
package com.talrivel.zhongkaopai.di.module;

import com.talrivel.zhongkaopai.model.db.DBHelper;
import com.talrivel.zhongkaopai.model.db.RealmHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDBHelperFactory implements Factory<DBHelper> {
  private final AppModule module;

  private final Provider<RealmHelper> realmHelperProvider;

  public AppModule_ProvideDBHelperFactory(AppModule module,
      Provider<RealmHelper> realmHelperProvider) {
    this.module = module;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public DBHelper get() {
    // A new realmHelperProvider.get() runs on every get(). If the module method returns null,
    // checkNotNull throws a NullPointerException with this message instead of passing null on.
    return Preconditions.checkNotNull(module.provideDBHelper(realmHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DBHelper> create(AppModule module,
      Provider<RealmHelper> realmHelperProvider) {
    return new AppModule_ProvideDBHelperFactory(module, realmHelperProvider);
  }

  /** Proxies {@link AppModule#provideDBHelper(RealmHelper)}. */
  public static DBHelper proxyProvideDBHelper(AppModule instance, RealmHelper realmHelper) {
    return instance.provideDBHelper(realmHelper);
  }
}
