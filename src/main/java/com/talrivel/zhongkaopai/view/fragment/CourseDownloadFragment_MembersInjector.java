/*
 * Dagger members injector for CourseDownloadFragment. It sets only the presenter field, by
 * delegating to BaseFragment_MembersInjector.injectMPresenter with the stored provider.
 */
package com.talrivel.zhongkaopai.view.fragment;

import com.talrivel.zhongkaopai.base.BaseFragment_MembersInjector;
import com.talrivel.zhongkaopai.presenter.course.CourseDownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDownloadFragment_MembersInjector implements MembersInjector<CourseDownloadFragment> {

    /**
     * Supplies the CourseDownloadPresenter that is handed to the base injector.
     */
    private final Provider<CourseDownloadPresenter> mPresenterProvider;

    public CourseDownloadFragment_MembersInjector(Provider<CourseDownloadPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CourseDownloadFragment> create(Provider<CourseDownloadPresenter> mPresenterProvider) {
        return new CourseDownloadFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CourseDownloadFragment courseDownloadFragment) {
        // A null fragment makes injection throw NullPointerException before the presenter is
        // touched.
        if (courseDownloadFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        BaseFragment_MembersInjector.injectMPresenter(courseDownloadFragment, mPresenterProvider);

    }
}
