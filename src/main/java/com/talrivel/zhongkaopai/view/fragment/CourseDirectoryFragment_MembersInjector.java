/*
 * Dagger members injector for CourseDirectoryFragment. It only sets the presenter field, and it
 * does so through BaseFragment_MembersInjector.injectMPresenter with the stored provider.
 */
package com.talrivel.zhongkaopai.view.fragment;

import com.talrivel.zhongkaopai.base.BaseFragment_MembersInjector;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDirectoryFragment_MembersInjector implements MembersInjector<CourseDirectoryFragment> {

    /**
     * Supplies the CourseDetailPresenter that is handed to the base injector on each injectMembers
     * call.
     */
    private final Provider<CourseDetailPresenter> mPresenterProvider;

    public CourseDirectoryFragment_MembersInjector(Provider<CourseDetailPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CourseDirectoryFragment> create(Provider<CourseDetailPresenter> mPresenterProvider) {
        return new CourseDirectoryFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CourseDirectoryFragment courseDirectoryFragment) {
        // A null fragment is rejected with a NullPointerException before anything is injected.
        if (courseDirectoryFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        BaseFragment_MembersInjector.injectMPresenter(courseDirectoryFragment, mPresenterProvider);

    }
}
