/*
 * Supplies ChangePhoneActivity with its presenter from a Provider. create wraps the provider, and
 * the same injector can then fill any number of activity instances. injectMembers rejects a null
 * instance with a NullPointerException before doing anything. It then passes the activity and the
 * provider to BaseActivity_MembersInjector.injectMPresenter, typed for PhonePresenter.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.user.PhonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhoneActivity_MembersInjector implements MembersInjector<ChangePhoneActivity> {
  /**
   * Final and set only in the constructor; it is the single source consulted on every injection.
   */
  private final Provider<PhonePresenter> mPresenterProvider;

  public ChangePhoneActivity_MembersInjector(Provider<PhonePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChangePhoneActivity> create(
      Provider<PhonePresenter> mPresenterProvider) {
    return new ChangePhoneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    // Fails fast, so a missing activity shows up here with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.<PhonePresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
