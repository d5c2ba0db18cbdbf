/*
 * Dagger members injector for BindingActivity. It holds a BindingPresenter provider and, in
 * injectMembers, passes it to the shared BaseActivity injector that sets the presenter field. A
 * null instance is rejected with NullPointerException before anything is set.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.user.BindingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindingActivity_MembersInjector implements MembersInjector<BindingActivity> {
  private final Provider<BindingPresenter> mPresenterProvider;

  public BindingActivity_MembersInjector(Provider<BindingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindingActivity> create(
      Provider<BindingPresenter> mPresenterProvider) {
    return new BindingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
