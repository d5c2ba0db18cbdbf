/*
 * Builds HomePresenter instances for Dagger. get asks the provider for a DataManager and passes it
 * to the constructor. It then hands the new presenter to MembersInjectors.injectMembers, which
 * applies the members injector and returns that instance. create is the static entry that wraps
 * both collaborators.
 */
package com.talrivel.zhongkaopai.presenter.home;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> homePresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.homePresenterMembersInjector = homePresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public HomePresenter get() {
    // Each call builds a new presenter and asks the provider again, so this factory keeps no
    // instance between calls.
    return MembersInjectors.injectMembers(
        homePresenterMembersInjector, new HomePresenter(mDataManagerProvider.get()));
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new HomePresenter_Factory(homePresenterMembersInjector, mDataManagerProvider);
  }
}
