/*
 * Dagger factory for CourseDetailPresenter. Each get() asks the DataManager provider for a value,
 * constructs a new presenter with it, then runs the members injector on that presenter before
 * returning it; since the constructor already subscribes to RxBus, each presenter built here
 * brings its own bus listeners. create() simply wraps the two providers.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CourseDetailPresenter_Factory implements Factory<CourseDetailPresenter> {
  private final MembersInjector<CourseDetailPresenter> courseDetailPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public CourseDetailPresenter_Factory(
      MembersInjector<CourseDetailPresenter> courseDetailPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.courseDetailPresenterMembersInjector = courseDetailPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CourseDetailPresenter get() {
    return MembersInjectors.injectMembers(
        courseDetailPresenterMembersInjector,
        new CourseDetailPresenter(mDataManagerProvider.get()));
  }

  public static Factory<CourseDetailPresenter> create(
      MembersInjector<CourseDetailPresenter> courseDetailPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new CourseDetailPresenter_Factory(
        courseDetailPresenterMembersInjector, mDataManagerProvider);
  }
}
