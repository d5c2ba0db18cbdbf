/*
 * Dagger factory that builds CourseDownloadPresenter. Each get() asks the provider for a
 * DataManager and passes it to the constructor. It then runs the members injector over the new
 * instance before returning it. The static create method builds the factory from those same two
 * inputs.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CourseDownloadPresenter_Factory implements Factory<CourseDownloadPresenter> {
  /**
   * Runs any member injection on the presenter after its constructor has finished.
   */
  private final MembersInjector<CourseDownloadPresenter> courseDownloadPresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public CourseDownloadPresenter_Factory(
      MembersInjector<CourseDownloadPresenter> courseDownloadPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.courseDownloadPresenterMembersInjector = courseDownloadPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CourseDownloadPresenter get() {
    // Each call builds a new presenter; the factory keeps no instance between calls.
    return MembersInjectors.injectMembers(
        courseDownloadPresenterMembersInjector,
        new CourseDownloadPresenter(mDataManagerProvider.get()));
  }

  public static Factory<CourseDownloadPresenter> create(
      MembersInjector<CourseDownloadPresenter> courseDownloadPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new CourseDownloadPresenter_Factory(
        courseDownloadPresenterMembersInjector, mDataManagerProvider);
  }
}
