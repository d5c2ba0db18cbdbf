/*
 * Supplies CollectPresenter instances to Dagger: get() builds a new presenter around the provided
 * DataManager, applies the members injector, and returns that instance.
 */
package com.talrivel.zhongkaopai.presenter.record;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CollectPresenter_Factory implements Factory<CollectPresenter> {
  private final MembersInjector<CollectPresenter> collectPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public CollectPresenter_Factory(
      MembersInjector<CollectPresenter> collectPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.collectPresenterMembersInjector = collectPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CollectPresenter get() {
    // Member injection runs after construction, so injected fields exist once get() returns but
    // not inside the constructor.
    return MembersInjectors.injectMembers(
        collectPresenterMembersInjector, new CollectPresenter(mDataManagerProvider.get()));
  }

  /**
   * Static entry point that wraps both dependencies in a new factory without resolving either yet.
   */
  public static Factory<CollectPresenter> create(
      MembersInjector<CollectPresenter> collectPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new CollectPresenter_Factory(collectPresenterMembersInjector, mDataManagerProvider);
  }
}
