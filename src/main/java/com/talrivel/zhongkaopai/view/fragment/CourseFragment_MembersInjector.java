/*
 * Supplies CourseFragment's injected presenter. The provider given to create or to the constructor
 * is kept, and injectMembers passes it, together with the fragment, to
 * BaseFragment_MembersInjector.
 */
package com.talrivel.zhongkaopai.view.fragment;

import com.talrivel.zhongkaopai.base.BaseFragment_MembersInjector;
import com.talrivel.zhongkaopai.presenter.course.CoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseFragment_MembersInjector implements MembersInjector<CourseFragment> {
  private final Provider<CoursePresenter> mPresenterProvider;

  public CourseFragment_MembersInjector(Provider<CoursePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseFragment> create(Provider<CoursePresenter> mPresenterProvider) {
    return new CourseFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseFragment instance) {
    // A null fragment is rejected up front with a NullPointerException before anything is handed
    // to the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
