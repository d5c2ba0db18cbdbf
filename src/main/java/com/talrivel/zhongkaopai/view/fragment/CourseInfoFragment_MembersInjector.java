/*
 * Puts a `CourseDetailPresenter` taken from the provider into a `CourseInfoFragment`. The
 * fragment's shared base-class injector sets the field, so the presenter is in place before
 * `initEventAndData` uses `mPresenter`.
 */
package com.talrivel.zhongkaopai.view.fragment;

import com.talrivel.zhongkaopai.base.BaseFragment_MembersInjector;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseInfoFragment_MembersInjector
    implements MembersInjector<CourseInfoFragment> {
  private final Provider<CourseDetailPresenter> mPresenterProvider;

  public CourseInfoFragment_MembersInjector(Provider<CourseDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Factory that wraps the given provider; the same provider is asked for a presenter on every
   * injection.
   */
  public static MembersInjector<CourseInfoFragment> create(
      Provider<CourseDetailPresenter> mPresenterProvider) {
    return new CourseInfoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseInfoFragment instance) {
    // Refuses a null fragment up front rather than failing inside the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
