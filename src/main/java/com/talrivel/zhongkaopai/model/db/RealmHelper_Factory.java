/*
 * Supplies RealmHelper instances for dependency injection: create() always returns the one shared
 * factory, and each get() builds a new RealmHelper that opens its own Realm.
 */
package com.talrivel.zhongkaopai.model.db;

import dagger.internal.Factory;

public final class RealmHelper_Factory implements Factory<RealmHelper> {
  private static final RealmHelper_Factory INSTANCE = new RealmHelper_Factory();

  @Override
  public RealmHelper get() {
    return new RealmHelper();
  }

  public static Factory<RealmHelper> create() {
    return INSTANCE;
  }
}
