/*
 * Dagger factory for DownloadPresenter. Its get() obtains a DataManager from the provider,
 * constructs the presenter, then applies the members injector and returns the result. The create
 * method builds a factory from the same inputs.
 */
package com.talrivel.zhongkaopai.presenter.download;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DownloadPresenter_Factory implements Factory<DownloadPresenter> {
  private final MembersInjector<DownloadPresenter> downloadPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public DownloadPresenter_Factory(
      MembersInjector<DownloadPresenter> downloadPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.downloadPresenterMembersInjector = downloadPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public DownloadPresenter get() {
    // Because construction already subscribes the presenter to the bus, each get() call produces a
    // presenter with its own bus subscription.
    return MembersInjectors.injectMembers(
        downloadPresenterMembersInjector, new DownloadPresenter(mDataManagerProvider.get()));
  }

  public static Factory<DownloadPresenter> create(
      MembersInjector<DownloadPresenter> downloadPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new DownloadPresenter_Factory(downloadPresenterMembersInjector, mDataManagerProvider);
  }
}
