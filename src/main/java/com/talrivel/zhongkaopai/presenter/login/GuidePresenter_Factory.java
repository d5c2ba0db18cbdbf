/*
 * Builds GuidePresenter instances for Dagger. get asks the provider for a DataManager and passes
 * it to the GuidePresenter constructor. It then hands the new object to
 * MembersInjectors.injectMembers, which applies the members injector and returns that instance.
 * create is the static entry that wraps both collaborators.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GuidePresenter_Factory implements Factory<GuidePresenter> {
  private final MembersInjector<GuidePresenter> guidePresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public GuidePresenter_Factory(
      MembersInjector<GuidePresenter> guidePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.guidePresenterMembersInjector = guidePresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public GuidePresenter get() {
    // Each call constructs a new presenter and asks the provider again, so this factory holds no
    // instance between calls.
    return MembersInjectors.injectMembers(
        guidePresenterMembersInjector, new GuidePresenter(mDataManagerProvider.get()));
  }

  public static Factory<GuidePresenter> create(
      MembersInjector<GuidePresenter> guidePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new GuidePresenter_Factory(guidePresenterMembersInjector, mDataManagerProvider);
  }
}
