/*
 * Builds MainPresenter instances for Dagger: each get() call constructs a new presenter from the
 * DataManager the provider returns, then runs the members injector on it before returning it.
 */
package com.talrivel.zhongkaopai.presenter.main;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public MainPresenter get() {
    // The constructor argument is resolved first, then member injection runs on the finished
    // object, so injected fields are set only after the constructor has run.
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector, new MainPresenter(mDataManagerProvider.get()));
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new MainPresenter_Factory(mainPresenterMembersInjector, mDataManagerProvider);
  }
}
