/*
 * Builds InfoPresenter instances for Dagger. get asks the provider for a DataManager, constructs
 * the presenter with it, and passes it to MembersInjectors.injectMembers, which applies the
 * members injector and returns that instance. create is the static entry that wraps both
 * collaborators.
 */
package com.talrivel.zhongkaopai.presenter.info;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InfoPresenter_Factory implements Factory<InfoPresenter> {
  private final MembersInjector<InfoPresenter> infoPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public InfoPresenter_Factory(
      MembersInjector<InfoPresenter> infoPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.infoPresenterMembersInjector = infoPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public InfoPresenter get() {
    // Each call yields a fresh presenter whose currentPage starts at 0, so page state never
    // carries over between instances.
    return MembersInjectors.injectMembers(
        infoPresenterMembersInjector, new InfoPresenter(mDataManagerProvider.get()));
  }

  public static Factory<InfoPresenter> create(
      MembersInjector<InfoPresenter> infoPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new InfoPresenter_Factory(infoPresenterMembersInjector, mDataManagerProvider);
  }
}
