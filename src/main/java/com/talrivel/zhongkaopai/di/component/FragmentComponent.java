/*
 * Declares the contract that DaggerFragmentComponent implements: getActivity exposes the host
 * Activity, and there is one inject overload for each fragment type that takes a presenter.
 * @FragmentScope matches the scope on FragmentModule.provideActivity, so that Activity binding is
 * kept once per component. The AppComponent dependency is the route by which the DataManager
 * reaches the presenters.
 */
package com.talrivel.zhongkaopai.di.component;

import android.app.Activity;

import com.talrivel.zhongkaopai.di.module.FragmentModule;
import com.talrivel.zhongkaopai.di.scope.FragmentScope;
import com.talrivel.zhongkaopai.view.fragment.CourseDirectoryFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseDiscussFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseDownloadFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseInfoFragment;
import com.talrivel.zhongkaopai.view.fragment.InfoFragment;
import com.talrivel.zhongkaopai.view.fragment.MyFragment;

import dagger.Component;

/**
 * dagger2 component for the older fragments, dependent on AppComponent for the DataManager.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    Activity getActivity();

    /**
     * Adding a fragment type that needs injection requires a new overload here, plus a matching
     * MembersInjector wired in the implementing component.
     */
    void inject(CourseFragment fragment);

    void inject(InfoFragment fragment);

    void inject(MyFragment fragment);

    void inject(CourseInfoFragment fragment);

    void inject(CourseDirectoryFragment fragment);

    void inject(CourseDiscussFragment fragment);

    void inject(CourseDownloadFragment fragment);
}
