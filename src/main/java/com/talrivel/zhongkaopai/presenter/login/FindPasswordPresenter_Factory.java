/*
 * Builds FindPasswordPresenter instances for Dagger. get takes a DataManager from the provider,
 * constructs the presenter with it, and hands it to MembersInjectors.injectMembers, which applies
 * the members injector and returns the same instance. create is the static entry that wraps the
 * members injector and provider.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FindPasswordPresenter_Factory
    implements Factory<FindPasswordPresenter> {
  private final MembersInjector<FindPasswordPresenter> findPasswordPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public FindPasswordPresenter_Factory(
      MembersInjector<FindPasswordPresenter> findPasswordPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.findPasswordPresenterMembersInjector = findPasswordPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public FindPasswordPresenter get() {
    // Each call builds a new presenter and asks the provider again, so no instance is kept by this
    // factory.
    return MembersInjectors.injectMembers(
        findPasswordPresenterMembersInjector,
        new FindPasswordPresenter(mDataManagerProvider.get()));
  }

  public static Factory<FindPasswordPresenter> create(
      MembersInjector<FindPasswordPresenter> findPasswordPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new FindPasswordPresenter_Factory(
        findPasswordPresenterMembersInjector, mDataManagerProvider);
  }
}
