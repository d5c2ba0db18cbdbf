/*
 * Puts a `HomePresenter` taken from the provider into a `HomeFragment`. The base-class injector
 * sets the field, so `mPresenter` is ready before `initEventAndData` requests data.
 */
package com.talrivel.zhongkaopai.view.fragment;

import com.talrivel.zhongkaopai.base.BaseFragment_MembersInjector;
import com.talrivel.zhongkaopai.presenter.home.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> mPresenterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Rejects a null fragment before delegating.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
