/*
 * Supplies HistoryPresenter instances to Dagger: each get() creates a fresh presenter from the
 * DataManager the provider returns, applies the members injector, and returns it.
 */
package com.talrivel.zhongkaopai.presenter.record;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HistoryPresenter_Factory implements Factory<HistoryPresenter> {
  private final MembersInjector<HistoryPresenter> historyPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public HistoryPresenter_Factory(
      MembersInjector<HistoryPresenter> historyPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.historyPresenterMembersInjector = historyPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public HistoryPresenter get() {
    // The presenter is fully constructed before member injection, so any injected fields are
    // filled in only afterwards.
    return MembersInjectors.injectMembers(
        historyPresenterMembersInjector, new HistoryPresenter(mDataManagerProvider.get()));
  }

  /**
   * Static entry point that stores the injector and provider in a new factory and resolves neither
   * of them yet.
   */
  public static Factory<HistoryPresenter> create(
      MembersInjector<HistoryPresenter> historyPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new HistoryPresenter_Factory(historyPresenterMembersInjector, mDataManagerProvider);
  }
}
