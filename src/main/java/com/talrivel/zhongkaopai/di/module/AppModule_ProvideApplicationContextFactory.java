/*
 * Each get calls AppModule.provideApplicationContext and rejects a null result, so an AppModule
 * built with a null App fails here.
 */
package com.talrivel.zhongkaopai.di.module;

import com.talrivel.zhongkaopai.app.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the App binding through AppModule.provideApplicationContext.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    // Throws NullPointerException with this message when the module's App is null, rather than
    // injecting null.
    return Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<App> create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }
}
