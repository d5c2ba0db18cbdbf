/*
 * Sets the activity's presenter from a Provider by handing the provider to the base activity
 * injector.
 */
package com.talrivel.zhongkaopai.view.activity;

import com.talrivel.zhongkaopai.base.BaseActivity_MembersInjector;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailActivity_MembersInjector implements MembersInjector<CourseDetailActivity> {
  private final Provider<CourseDetailPresenter> mPresenterProvider;

  public CourseDetailActivity_MembersInjector(Provider<CourseDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseDetailActivity> create(
      Provider<CourseDetailPresenter> mPresenterProvider) {
    return new CourseDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseDetailActivity instance) {
    // A null target fails at once with a NullPointerException instead of reaching the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed, so the base injector decides when to get the presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
