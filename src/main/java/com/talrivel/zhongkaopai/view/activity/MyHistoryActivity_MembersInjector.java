/*
 * Sets the HistoryPresenter dependency on a MyHistoryActivity. create wraps the given provider.
 * injectMembers rejects a null activity with a NullPointerException, then hands the activity and
 * the provider to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.record.HistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyHistoryActivity_MembersInjector implements MembersInjector<MyHistoryActivity> {
  private final Provider<HistoryPresenter> mPresenterProvider;

  public MyHistoryActivity_MembersInjector(Provider<HistoryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyHistoryActivity> create(
      Provider<HistoryPresenter> mPresenterProvider) {
    return new MyHistoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyHistoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
