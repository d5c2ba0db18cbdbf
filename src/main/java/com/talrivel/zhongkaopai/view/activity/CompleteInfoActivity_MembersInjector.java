/*
 * Gives CompleteInfoActivity its presenter from a Provider of CompleteInfoPresenter. create builds
 * the injector around the provider, and that injector can then fill any number of instances. Each
 * injectMembers call throws a NullPointerException for a null instance before anything is set.
 * Otherwise it hands the activity and the provider to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.info.CompleteInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteInfoActivity_MembersInjector implements MembersInjector<CompleteInfoActivity> {
  /**
   * Set once in the constructor and read on every injection.
   */
  private final Provider<CompleteInfoPresenter> mPresenterProvider;

  public CompleteInfoActivity_MembersInjector(Provider<CompleteInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CompleteInfoActivity> create(
      Provider<CompleteInfoPresenter> mPresenterProvider) {
    return new CompleteInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CompleteInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The explicit type argument ties the shared base injector to this screen's presenter type.
    BaseActivity_MembersInjector.<CompleteInfoPresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
