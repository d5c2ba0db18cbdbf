/*
 * Prepares a SettingActivity for use: injectMembers throws a NullPointerException for a null
 * activity. Otherwise it hands the activity and the stored SettingPresenter provider to
 * BaseActivity_MembersInjector.injectMPresenter. The provider is fixed at construction or by
 * create, and this injector reuses it for every activity it receives.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.user.SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  /**
   * Every activity injected through this instance draws from this one provider.
   */
  private final Provider<SettingPresenter> mPresenterProvider;

  public SettingActivity_MembersInjector(Provider<SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingPresenter> mPresenterProvider) {
    return new SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.<SettingPresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
