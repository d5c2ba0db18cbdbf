/*
 * Dagger factory that builds a new RetrofitHelper on each get call, taking the ApiService from the
 * provider at that moment rather than when the factory is created.
 */
package com.talrivel.zhongkaopai.model.http;

import com.talrivel.zhongkaopai.model.http.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitHelper_Factory implements Factory<RetrofitHelper> {
  private final Provider<ApiService> apiServiceProvider;

  public RetrofitHelper_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RetrofitHelper get() {
    return new RetrofitHelper(apiServiceProvider.get());
  }

  public static Factory<RetrofitHelper> create(Provider<ApiService> apiServiceProvider) {
    return new RetrofitHelper_Factory(apiServiceProvider);
  }
}
