/*
 * Each get calls HttpModule.provideApiService, which builds a fresh client and Retrofit instance,
 * and rejects a null result.
 */
package com.talrivel.zhongkaopai.di.module;

import com.talrivel.zhongkaopai.model.http.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ApiService binding through HttpModule.provideApiService.
 */
public final class HttpModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final HttpModule module;

  public HttpModule_ProvideApiServiceFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public ApiService get() {
    // Without a memoizing wrapper, every call here would build a new OkHttpClient and cache;
    // DaggerAppComponent wraps this factory in DoubleCheck so the build happens only once.
    return Preconditions.checkNotNull(module.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(HttpModule module) {
    return new HttpModule_ProvideApiServiceFactory(module);
  }
}
