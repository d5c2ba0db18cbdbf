/*
 * Gives InfoFragment its presenter: it keeps a Provider of InfoPresenter and, on injectMembers,
 * passes it to BaseFragment_MembersInjector.injectMPresenter, which sets the inherited mPresenter
 * field.
 */
package com.talrivel.zhongkaopai.view.fragment;

import com.talrivel.zhongkaopai.base.BaseFragment_MembersInjector;
import com.talrivel.zhongkaopai.presenter.info.InfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<InfoPresenter> mPresenterProvider;

  public InfoFragment_MembersInjector(Provider<InfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoFragment> create(Provider<InfoPresenter> mPresenterProvider) {
    return new InfoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
