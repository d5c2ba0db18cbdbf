/*
 * Prepares a MyCollectActivity for use: a null activity is refused with a NullPointerException
 * before anything else runs. Otherwise the activity and the CollectPresenter provider kept from
 * the constructor or create go to BaseActivity_MembersInjector.injectMPresenter. That provider is
 * reused for each activity passed in.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.record.CollectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCollectActivity_MembersInjector implements MembersInjector<MyCollectActivity> {
  private final Provider<CollectPresenter> mPresenterProvider;

  public MyCollectActivity_MembersInjector(Provider<CollectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyCollectActivity> create(
      Provider<CollectPresenter> mPresenterProvider) {
    return new MyCollectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyCollectActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.<CollectPresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
