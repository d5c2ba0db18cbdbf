/*
 * Fills StartActivity's presenter field from a provider that is given to the constructor or to
 * create. The field is declared in BaseActivity, so the work is passed to that class's presenter
 * injector.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.login.StartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<StartPresenter> mPresenterProvider;

  public StartActivity_MembersInjector(Provider<StartPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<StartPresenter> mPresenterProvider) {
    return new StartActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // A null instance is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reuses the base injector because mPresenter belongs to BaseActivity, not to this subclass.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
