/*
 * Builds StartPresenter instances for Dagger. get asks the provider for a DataManager, constructs
 * the presenter with it, and passes it to MembersInjectors.injectMembers, which applies the
 * members injector and returns the same instance. create is the static entry that wraps both
 * collaborators.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StartPresenter_Factory implements Factory<StartPresenter> {
  private final MembersInjector<StartPresenter> startPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public StartPresenter_Factory(
      MembersInjector<StartPresenter> startPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.startPresenterMembersInjector = startPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public StartPresenter get() {
    // Each call constructs a new presenter and asks the provider again, so this factory keeps no
    // instance between calls.
    return MembersInjectors.injectMembers(
        startPresenterMembersInjector, new StartPresenter(mDataManagerProvider.get()));
  }

  public static Factory<StartPresenter> create(
      MembersInjector<StartPresenter> startPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new StartPresenter_Factory(startPresenterMembersInjector, mDataManagerProvider);
  }
}
