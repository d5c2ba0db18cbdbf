/*
 * Injects LoginActivity's presenter from a Provider of LoginPresenter. create returns a new
 * injector for that provider, and the injector can then serve any number of activities.
 * injectMembers throws on a null instance. Otherwise it delegates to
 * BaseActivity_MembersInjector.injectMPresenter with the activity and the provider.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.login.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Assigned once in the constructor and never replaced.
   */
  private final Provider<LoginPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Checked before the delegate call, so a null activity fails here rather than inside the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.<LoginPresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
