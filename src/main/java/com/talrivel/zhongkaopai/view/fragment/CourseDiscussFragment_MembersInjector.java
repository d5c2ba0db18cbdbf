/*
 * Dagger members injector for CourseDiscussFragment. It sets only the presenter field, by
 * delegating to BaseFragment_MembersInjector.injectMPresenter with its provider.
 */
package com.talrivel.zhongkaopai.view.fragment;

import com.talrivel.zhongkaopai.base.BaseFragment_MembersInjector;
import com.talrivel.zhongkaopai.presenter.course.CourseDiscussPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDiscussFragment_MembersInjector implements MembersInjector<CourseDiscussFragment> {

    /**
     * Supplies the CourseDiscussPresenter that is passed to the base injector.
     */
    private final Provider<CourseDiscussPresenter> mPresenterProvider;

    public CourseDiscussFragment_MembersInjector(Provider<CourseDiscussPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CourseDiscussFragment> create(Provider<CourseDiscussPresenter> mPresenterProvider) {
        return new CourseDiscussFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CourseDiscussFragment courseDiscussFragment) {
        // A null fragment is refused with a NullPointerException before any injection.
        if (courseDiscussFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        BaseFragment_MembersInjector.injectMPresenter(courseDiscussFragment, mPresenterProvider);

    }
}
