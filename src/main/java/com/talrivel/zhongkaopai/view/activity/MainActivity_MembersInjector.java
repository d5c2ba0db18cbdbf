/*
 * Prepares a MainActivity for use: injectMembers throws a NullPointerException for a null
 * activity, and otherwise hands the activity and the MainPresenter provider to
 * BaseActivity_MembersInjector.injectMPresenter. The provider comes from the constructor or from
 * create, and this injector reuses it on every call.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.main.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The same provider serves every activity passed to this injector, so it decides whether they
   * share a presenter.
   */
  private final Provider<MainPresenter> mPresenterProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.<MainPresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
