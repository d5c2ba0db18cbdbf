/*
 * Builds LoginPresenter instances for Dagger. get takes a DataManager from the provider,
 * constructs the presenter with it, and passes it to MembersInjectors.injectMembers, which applies
 * the members injector and returns that instance. create is the static entry that wraps both
 * collaborators.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each call builds a fresh presenter and asks the provider again, so no instance is shared by
    // this factory.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector, new LoginPresenter(mDataManagerProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new LoginPresenter_Factory(loginPresenterMembersInjector, mDataManagerProvider);
  }
}
