/*
 * Builds CompleteInfoPresenter instances for Dagger. get takes a DataManager from the provider,
 * constructs the presenter with it, and passes the result to MembersInjectors.injectMembers, which
 * applies the members injector and returns the same instance. create is the static entry that
 * wraps the members injector and provider in a new factory.
 */
package com.talrivel.zhongkaopai.presenter.info;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CompleteInfoPresenter_Factory
    implements Factory<CompleteInfoPresenter> {
  private final MembersInjector<CompleteInfoPresenter> completeInfoPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public CompleteInfoPresenter_Factory(
      MembersInjector<CompleteInfoPresenter> completeInfoPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.completeInfoPresenterMembersInjector = completeInfoPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CompleteInfoPresenter get() {
    // Each call builds a new presenter and asks the provider again. A scope that should share one
    // instance has to be applied around this factory, not inside it.
    return MembersInjectors.injectMembers(
        completeInfoPresenterMembersInjector,
        new CompleteInfoPresenter(mDataManagerProvider.get()));
  }

  public static Factory<CompleteInfoPresenter> create(
      MembersInjector<CompleteInfoPresenter> completeInfoPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new CompleteInfoPresenter_Factory(
        completeInfoPresenterMembersInjector, mDataManagerProvider);
  }
}
