/*
 * Dagger factory for CourseDiscussPresenter: each get() builds a fresh presenter from the current
 * DataManager provider value and runs the members injector on it, so every presenter starts with
 * its own page counter. The factory itself holds only the two providers handed to create().
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CourseDiscussPresenter_Factory implements Factory<CourseDiscussPresenter> {
  private final MembersInjector<CourseDiscussPresenter> courseDiscussPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public CourseDiscussPresenter_Factory(
      MembersInjector<CourseDiscussPresenter> courseDiscussPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.courseDiscussPresenterMembersInjector = courseDiscussPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CourseDiscussPresenter get() {
    // Construction comes first because the members injector works on an existing instance and
    // returns that same instance.
    return MembersInjectors.injectMembers(
        courseDiscussPresenterMembersInjector,
        new CourseDiscussPresenter(mDataManagerProvider.get()));
  }

  public static Factory<CourseDiscussPresenter> create(
      MembersInjector<CourseDiscussPresenter> courseDiscussPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new CourseDiscussPresenter_Factory(
        courseDiscussPresenterMembersInjector, mDataManagerProvider);
  }
}
