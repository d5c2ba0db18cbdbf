/*
 * Supplies a DownloadingActivity with its presenter. Each injectMembers call passes the stored
 * provider to the shared BaseActivity injection helper, which sets the activity's presenter field.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.download.DownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadingActivity_MembersInjector implements MembersInjector<DownloadingActivity> {
  private final Provider<DownloadPresenter> mPresenterProvider;

  public DownloadingActivity_MembersInjector(Provider<DownloadPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same provider.
   */
  public static MembersInjector<DownloadingActivity> create(
      Provider<DownloadPresenter> mPresenterProvider) {
    return new DownloadingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DownloadingActivity instance) {
    // A null instance is rejected with NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.<DownloadPresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
