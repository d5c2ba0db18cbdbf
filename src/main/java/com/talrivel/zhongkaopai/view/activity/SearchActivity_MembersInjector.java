/*
 * Prepares a SearchActivity for use: injectMembers refuses a null activity with a
 * NullPointerException. Otherwise it passes the activity and the SearchPresenter provider to
 * BaseActivity_MembersInjector.injectMPresenter. The provider is supplied once, through the
 * constructor or create, and this injector reuses it for every activity.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.search.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * Whatever this provider returns on each call decides whether injected activities get separate
   * presenters or share one.
   */
  private final Provider<SearchPresenter> mPresenterProvider;

  public SearchActivity_MembersInjector(Provider<SearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchPresenter> mPresenterProvider) {
    return new SearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.<SearchPresenter>injectMPresenter(instance, mPresenterProvider);
  }
}
