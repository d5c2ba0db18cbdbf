/*
 * Supplies SearchPresenter instances to Dagger: get() builds a new presenter around the provided
 * DataManager, then applies the members injector and returns that instance.
 */
package com.talrivel.zhongkaopai.presenter.search;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> searchPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.searchPresenterMembersInjector = searchPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SearchPresenter get() {
    // Construction comes before member injection, so injected fields are ready only after get()
    // returns.
    return MembersInjectors.injectMembers(
        searchPresenterMembersInjector, new SearchPresenter(mDataManagerProvider.get()));
  }

  /**
   * Static entry point that packs the injector and provider into a new factory without resolving
   * either of them.
   */
  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SearchPresenter_Factory(searchPresenterMembersInjector, mDataManagerProvider);
  }
}
