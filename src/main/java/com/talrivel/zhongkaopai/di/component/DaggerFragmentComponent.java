/*
 * Builds the fragment-level graph on top of an AppComponent. initialize links one MembersInjector
 * per fragment type to a presenter factory, and every presenter factory shares one anonymous
 * Factory that asks the AppComponent for its DataManager on each get. Only the Activity binding is
 * wrapped in DoubleCheck. Usage order is builder().fragmentModule(...).appComponent(...).build(),
 * then one inject call per fragment before the fragment reads its injected fields.
 */
package com.talrivel.zhongkaopai.di.component;

import android.app.Activity;

import com.talrivel.zhongkaopai.di.module.FragmentModule;
import com.talrivel.zhongkaopai.di.module.FragmentModule_ProvideActivityFactory;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.course.CourseDiscussPresenter;
import com.talrivel.zhongkaopai.presenter.course.CourseDiscussPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.course.CourseDownloadPresenter;
import com.talrivel.zhongkaopai.presenter.course.CourseDownloadPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.course.CoursePresenter;
import com.talrivel.zhongkaopai.presenter.course.CoursePresenter_Factory;
import com.talrivel.zhongkaopai.presenter.info.InfoPresenter;
import com.talrivel.zhongkaopai.presenter.info.InfoPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.user.UserPresenter;
import com.talrivel.zhongkaopai.presenter.user.UserPresenter_Factory;
import com.talrivel.zhongkaopai.view.fragment.CourseDirectoryFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseDirectoryFragment_MembersInjector;
import com.talrivel.zhongkaopai.view.fragment.CourseDiscussFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseDiscussFragment_MembersInjector;
import com.talrivel.zhongkaopai.view.fragment.CourseDownloadFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseDownloadFragment_MembersInjector;
import com.talrivel.zhongkaopai.view.fragment.CourseFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseFragment_MembersInjector;
import com.talrivel.zhongkaopai.view.fragment.CourseInfoFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseInfoFragment_MembersInjector;
import com.talrivel.zhongkaopai.view.fragment.InfoFragment;
import com.talrivel.zhongkaopai.view.fragment.InfoFragment_MembersInjector;
import com.talrivel.zhongkaopai.view.fragment.MyFragment;
import com.talrivel.zhongkaopai.view.fragment.MyFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Built from a FragmentModule and the AppComponent; each inject call gives the fragment a fresh
 * presenter built on the AppComponent's DataManager.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Memoized per component instance: the first getActivity reads the fragment's Activity, and
   * later calls return that result even if the fragment has since been detached.
   */
  private Provider<Activity> provideActivityProvider;

  private Provider<DataManager> getDataManagerProvider;

  private Provider<CoursePresenter> coursePresenterProvider;

  private Provider<InfoPresenter> infoPresenterProvider;

  private Provider<UserPresenter> userPresenterProvider;

  private Provider<CourseDetailPresenter> courseDetailPresenterProvider;

  private Provider<CourseDiscussPresenter> courseDiscussPresenterProvider;

  private Provider<CourseDownloadPresenter> courseDownloadPresenterProvider;

  private MembersInjector<CourseFragment> courseFragmentMembersInjector;

  private MembersInjector<InfoFragment> infoFragmentMembersInjector;

  private MembersInjector<MyFragment> myFragmentMembersInjector;

  private MembersInjector<CourseInfoFragment> courseInfoFragmentMembersInjector;

  private MembersInjector<CourseDirectoryFragment> courseDirectoryFragmentMembersInjector;

  private MembersInjector<CourseDiscussFragment> courseDiscussFragmentMembersInjector;

  private MembersInjector<CourseDownloadFragment> courseDownloadFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideActivityProvider =
        DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    // Adapts the dependency component into a Factory: each get calls appComponent.getDataManager()
    // again, and a null answer throws NullPointerException carrying the message below.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          // Copied from the builder when initialize runs, so changing the builder afterwards does
          // not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                appComponent.getDataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The no-op MembersInjector means nothing is injected into a presenter after its constructor
    // runs; its only input is the DataManager provider.
    this.coursePresenterProvider =
        CoursePresenter_Factory.create(
            MembersInjectors.<CoursePresenter>noOp(), getDataManagerProvider);
    this.infoPresenterProvider =
        InfoPresenter_Factory.create(
            MembersInjectors.<InfoPresenter>noOp(), getDataManagerProvider);
    this.userPresenterProvider =
        UserPresenter_Factory.create(
            MembersInjectors.<UserPresenter>noOp(), getDataManagerProvider);
    this.courseDetailPresenterProvider =
        CourseDetailPresenter_Factory.create(
            MembersInjectors.<CourseDetailPresenter>noOp(), getDataManagerProvider);
    this.courseDiscussPresenterProvider =
        CourseDiscussPresenter_Factory.create(
            MembersInjectors.<CourseDiscussPresenter>noOp(), getDataManagerProvider);
    this.courseDownloadPresenterProvider =
        CourseDownloadPresenter_Factory.create(
            MembersInjectors.<CourseDownloadPresenter>noOp(), getDataManagerProvider);
    this.courseFragmentMembersInjector =
        CourseFragment_MembersInjector.create(coursePresenterProvider);
    this.infoFragmentMembersInjector =
        InfoFragment_MembersInjector.create(infoPresenterProvider);
    this.myFragmentMembersInjector =
        MyFragment_MembersInjector.create(userPresenterProvider);
    // CourseInfoFragment and CourseDirectoryFragment (next assignment) are both given
    // courseDetailPresenterProvider, so both fragment types are served by the
    // CourseDetailPresenter type.
    this.courseInfoFragmentMembersInjector =
        CourseInfoFragment_MembersInjector.create(courseDetailPresenterProvider);
    this.courseDirectoryFragmentMembersInjector =
        CourseDirectoryFragment_MembersInjector.create(courseDetailPresenterProvider);
    this.courseDiscussFragmentMembersInjector =
        CourseDiscussFragment_MembersInjector.create(courseDiscussPresenterProvider);
    this.courseDownloadFragmentMembersInjector =
        CourseDownloadFragment_MembersInjector.create(courseDownloadPresenterProvider);
  }

  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Each inject overload hands the fragment to its own MembersInjector, which fills the fragment's
   * injected fields from the presenter provider chosen in initialize.
   */
  @Override
  public void inject(CourseFragment fragment) {
    courseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InfoFragment fragment) {
    infoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyFragment fragment) {
    myFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CourseInfoFragment fragment) {
    courseInfoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CourseDirectoryFragment fragment) {
    courseDirectoryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CourseDiscussFragment fragment) {
    courseDiscussFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CourseDownloadFragment fragment) {
    courseDownloadFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Unlike the AppComponent builder, neither input has a default: both the FragmentModule and
     * the AppComponent must be set, or build throws IllegalStateException naming the missing one.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // A null argument throws NullPointerException at once, so build never sees a null module.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
