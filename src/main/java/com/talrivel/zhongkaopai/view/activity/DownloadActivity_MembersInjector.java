/*
 * Injects the presenter into a DownloadActivity by handing the stored provider to the base
 * activity's injector. A null instance is rejected with NullPointerException before anything is
 * injected.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.download.DownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadActivity_MembersInjector implements MembersInjector<DownloadActivity> {
  private final Provider<DownloadPresenter> mPresenterProvider;

  public DownloadActivity_MembersInjector(Provider<DownloadPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Wraps the provider in a new injector; the provider is only used later, in injectMembers.
   */
  public static MembersInjector<DownloadActivity> create(
      Provider<DownloadPresenter> mPresenterProvider) {
    return new DownloadActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DownloadActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
