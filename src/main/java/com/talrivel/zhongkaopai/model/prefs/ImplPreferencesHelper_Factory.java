/*
 * Dagger factory for ImplPreferencesHelper: create() always returns the one shared, stateless
 * INSTANCE, while every get() constructs a new helper.
 */
package com.talrivel.zhongkaopai.model.prefs;

import dagger.internal.Factory;

public final class ImplPreferencesHelper_Factory implements Factory<ImplPreferencesHelper> {
  private static final ImplPreferencesHelper_Factory INSTANCE = new ImplPreferencesHelper_Factory();

  @Override
  public ImplPreferencesHelper get() {
    return new ImplPreferencesHelper();
  }

  public static Factory<ImplPreferencesHelper> create() {
    return INSTANCE;
  }
}
