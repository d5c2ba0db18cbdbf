/*
 * Wraps AppModule.provideHttpHelper: each get first resolves a RetrofitHelper from the provider,
 * passes it to the module and rejects a null result.
 */
package com.talrivel.zhongkaopai.di.module;

import com.talrivel.zhongkaopai.model.http.HttpHelper;
import com.talrivel.zhongkaopai.model.http.RetrofitHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the HttpHelper binding through AppModule.provideHttpHelper.
 */
public final class AppModule_ProvideHttpHelperFactory implements Factory<HttpHelper> {
  private final AppModule module;

  /**
   * Called on every get; in DaggerAppComponent this provider is memoized, so every call yields the
   * same RetrofitHelper.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public AppModule_ProvideHttpHelperFactory(AppModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public HttpHelper get() {
    // The provider is resolved before provideHttpHelper runs, so any failure while building
    // RetrofitHelper or the ApiService surfaces from this get.
    return Preconditions.checkNotNull(module.provideHttpHelper(retrofitHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpHelper> create(AppModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    return new AppModule_ProvideHttpHelperFactory(module, retrofitHelperProvider);
  }
}
