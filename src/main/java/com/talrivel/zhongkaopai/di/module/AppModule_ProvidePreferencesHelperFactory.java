/*
 * Wraps AppModule.providePreferencesHelper: each get resolves an ImplPreferencesHelper from the
 * provider, passes it to the module and returns the PreferencesHelper it gives back, after a null
 * check.
 */
package com.talrivel.zhongkaopai.di.module;

import com.talrivel.zhongkaopai.model.prefs.ImplPreferencesHelper;
import com.talrivel.zhongkaopai.model.prefs.PreferencesHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the PreferencesHelper binding through AppModule.providePreferencesHelper.
 */
public final class AppModule_ProvidePreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final AppModule module;

  /**
   * Called on every get; when this provider is the memoized one from DaggerAppComponent,
   * preferencesHelper() and PreferencesHelper return the same object.
   */
  private final Provider<ImplPreferencesHelper> implPreferencesHelperProvider;

  public AppModule_ProvidePreferencesHelperFactory(AppModule module, Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
    this.module = module;
    this.implPreferencesHelperProvider = implPreferencesHelperProvider;
  }

  @Override
  public PreferencesHelper get() {
    // A null from the module throws NullPointerException with this message, so no caller ever
    // receives a null PreferencesHelper.
    return Preconditions.checkNotNull(module.providePreferencesHelper(implPreferencesHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesHelper> create(AppModule module, Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
    return new AppModule_ProvidePreferencesHelperFactory(module, implPreferencesHelperProvider);
  }
}
