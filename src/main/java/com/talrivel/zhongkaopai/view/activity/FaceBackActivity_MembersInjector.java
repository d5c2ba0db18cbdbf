/*
 * Gives a FaceBackActivity its FaceBackPresenter. Each injectMembers call passes the stored
 * provider to the BaseActivity helper that sets the presenter field.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.faceback.FaceBackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceBackActivity_MembersInjector implements MembersInjector<FaceBackActivity> {
  private final Provider<FaceBackPresenter> mPresenterProvider;

  public FaceBackActivity_MembersInjector(Provider<FaceBackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same provider.
   */
  public static MembersInjector<FaceBackActivity> create(
      Provider<FaceBackPresenter> mPresenterProvider) {
    return new FaceBackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FaceBackActivity instance) {
    // A null target is rejected with NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.<FaceBackPresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
