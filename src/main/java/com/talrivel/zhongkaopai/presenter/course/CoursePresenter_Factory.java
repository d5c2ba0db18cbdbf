/*
 * Dagger factory for CoursePresenter. Its get() takes a DataManager from the provider, constructs
 * the presenter with it, and runs the members injector over the instance before handing it back.
 * The create method wraps the same two inputs in a new factory.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CoursePresenter_Factory implements Factory<CoursePresenter> {
  private final MembersInjector<CoursePresenter> coursePresenterMembersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public CoursePresenter_Factory(
      MembersInjector<CoursePresenter> coursePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.coursePresenterMembersInjector = coursePresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CoursePresenter get() {
    // Builds a new CoursePresenter on every call, so each instance has its own page counter
    // starting at 0.
    return MembersInjectors.injectMembers(
        coursePresenterMembersInjector, new CoursePresenter(mDataManagerProvider.get()));
  }

  public static Factory<CoursePresenter> create(
      MembersInjector<CoursePresenter> coursePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new CoursePresenter_Factory(coursePresenterMembersInjector, mDataManagerProvider);
  }
}
