/*
 * Dagger factory for FaceBackPresenter. Its get() pulls a DataManager from the provider,
 * constructs the presenter with it, runs the members injector on the new object, and returns it.
 * The static create method builds this factory from those two inputs.
 */
package com.talrivel.zhongkaopai.presenter.faceback;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FaceBackPresenter_Factory implements Factory<FaceBackPresenter> {
  private final MembersInjector<FaceBackPresenter> faceBackPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public FaceBackPresenter_Factory(
      MembersInjector<FaceBackPresenter> faceBackPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.faceBackPresenterMembersInjector = faceBackPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public FaceBackPresenter get() {
    // No instance is kept, so each call yields a separate presenter.
    return MembersInjectors.injectMembers(
        faceBackPresenterMembersInjector, new FaceBackPresenter(mDataManagerProvider.get()));
  }

  public static Factory<FaceBackPresenter> create(
      MembersInjector<FaceBackPresenter> faceBackPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new FaceBackPresenter_Factory(faceBackPresenterMembersInjector, mDataManagerProvider);
  }
}
