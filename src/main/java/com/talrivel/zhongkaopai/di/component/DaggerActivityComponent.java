/*
 * Implements ActivityComponent by wiring all providers and members injectors once, at
 * construction, and then handing each inject call to the matching injector. Construction goes
 * through Builder, which demands an ActivityModule and an AppComponent. initialize turns the
 * module into a cached Activity provider and wraps AppComponent's DataManager in a provider that
 * every presenter factory shares. Each activity injector reads its presenter from one of those
 * factories, so data flows from AppComponent to DataManager to presenter to activity field. The
 * fields are written only in initialize and are read afterwards by getActivity and the inject
 * methods.
 */
package com.talrivel.zhongkaopai.di.component;

import android.app.Activity;

import com.talrivel.zhongkaopai.di.module.ActivityModule;
import com.talrivel.zhongkaopai.di.module.ActivityModule_ProvideActivityFactory;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.download.DownloadPresenter;
import com.talrivel.zhongkaopai.presenter.download.DownloadPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.faceback.FaceBackPresenter;
import com.talrivel.zhongkaopai.presenter.faceback.FaceBackPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.info.CompleteInfoPresenter;
import com.talrivel.zhongkaopai.presenter.info.CompleteInfoPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.login.FindPasswordPresenter;
import com.talrivel.zhongkaopai.presenter.login.FindPasswordPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.login.GuidePresenter;
import com.talrivel.zhongkaopai.presenter.login.GuidePresenter_Factory;
import com.talrivel.zhongkaopai.presenter.login.LoginPresenter;
import com.talrivel.zhongkaopai.presenter.login.LoginPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.login.StartPresenter;
import com.talrivel.zhongkaopai.presenter.login.StartPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.main.MainPresenter;
import com.talrivel.zhongkaopai.presenter.main.MainPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.record.CollectPresenter;
import com.talrivel.zhongkaopai.presenter.record.CollectPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.record.HistoryPresenter;
import com.talrivel.zhongkaopai.presenter.record.HistoryPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.search.SearchPresenter;
import com.talrivel.zhongkaopai.presenter.search.SearchPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.user.BindingPresenter;
import com.talrivel.zhongkaopai.presenter.user.BindingPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.user.PasswordPresenter;
import com.talrivel.zhongkaopai.presenter.user.PasswordPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.user.PhonePresenter;
import com.talrivel.zhongkaopai.presenter.user.PhonePresenter_Factory;
import com.talrivel.zhongkaopai.presenter.user.SettingPresenter;
import com.talrivel.zhongkaopai.presenter.user.SettingPresenter_Factory;
import com.talrivel.zhongkaopai.presenter.user.UserInfoPresenter;
import com.talrivel.zhongkaopai.presenter.user.UserInfoPresenter_Factory;
import com.talrivel.zhongkaopai.view.activity.BindingActivity;
import com.talrivel.zhongkaopai.view.activity.BindingActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.ChangePasswordActivity;
import com.talrivel.zhongkaopai.view.activity.ChangePasswordActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.ChangePhoneActivity;
import com.talrivel.zhongkaopai.view.activity.ChangePhoneActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.CompleteInfoActivity;
import com.talrivel.zhongkaopai.view.activity.CompleteInfoActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.DownloadActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.DownloadedActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadedActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.DownloadingActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadingActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.FaceBackActivity;
import com.talrivel.zhongkaopai.view.activity.FaceBackActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.FindPasswordActivity;
import com.talrivel.zhongkaopai.view.activity.FindPasswordActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.GuideActivity;
import com.talrivel.zhongkaopai.view.activity.GuideActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.LoginActivity;
import com.talrivel.zhongkaopai.view.activity.LoginActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.MainActivity;
import com.talrivel.zhongkaopai.view.activity.MainActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.MyCollectActivity;
import com.talrivel.zhongkaopai.view.activity.MyCollectActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.MyHistoryActivity;
import com.talrivel.zhongkaopai.view.activity.MyHistoryActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.SearchActivity;
import com.talrivel.zhongkaopai.view.activity.SearchActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.SettingActivity;
import com.talrivel.zhongkaopai.view.activity.SettingActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.StartActivity;
import com.talrivel.zhongkaopai.view.activity.StartActivity_MembersInjector;
import com.talrivel.zhongkaopai.view.activity.UserInfoActivity;
import com.talrivel.zhongkaopai.view.activity.UserInfoActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one provider or members injector per binding. No field is reassigned after initialize, so
 * a component's wiring is fixed once it is built.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wrapped in DoubleCheck in initialize, so the Activity from ActivityModule is produced at most
   * once per component instance.
   */
  private Provider<Activity> provideActivityProvider;
  /**
   * Not cached here: every get() asks AppComponent again. Whether presenters share one DataManager
   * therefore depends on how AppComponent provides it.
   */
  private Provider<DataManager> getDataManagerProvider;
  /**
   * Presenter providers are left unscoped, with no DoubleCheck around them, so each get() builds a
   * new presenter. The paired MembersInjector field calls it whenever its activity is injected.
   */
  private Provider<MainPresenter> mainPresenterProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private Provider<LoginPresenter> loginPresenterProvider;
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  private Provider<CollectPresenter> collectPresenterProvider;
  private MembersInjector<MyCollectActivity> myCollectActivityMembersInjector;
  private Provider<HistoryPresenter> historyPresenterProvider;
  private MembersInjector<MyHistoryActivity> myHistoryActivityMembersInjector;
  private Provider<UserInfoPresenter> userInfoPresenterProvider;
  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;
  private Provider<CourseDetailPresenter> courseDetailPresenterProvider;
  private MembersInjector<CourseDetailActivity> courseDetailActivityMembersInjector;
  private Provider<DownloadPresenter> downloadPresenterProvider;
  private MembersInjector<DownloadActivity> downloadActivityMembersInjector;
  /**
   * No presenter field precedes these two injectors, because they reuse downloadPresenterProvider;
   * see initialize.
   */
  private MembersInjector<DownloadedActivity> downloadedActivityMembersInjector;
  private MembersInjector<DownloadingActivity> downloadingActivityMembersInjector;
  private Provider<SearchPresenter> searchPresenterProvider;
  private MembersInjector<SearchActivity> searchActivityMembersInjector;
  private Provider<PasswordPresenter> passwordPresenterProvider;
  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;
  private Provider<PhonePresenter> phonePresenterProvider;
  private MembersInjector<ChangePhoneActivity> changePhoneActivityMembersInjector;
  private Provider<CompleteInfoPresenter> completeInfoPresenterProvider;
  private MembersInjector<CompleteInfoActivity> completeInfoActivityMembersInjector;
  private Provider<FaceBackPresenter> faceBackPresenterProvider;
  private MembersInjector<FaceBackActivity> faceBackActivityMembersInjector;
  private Provider<SettingPresenter> settingPresenterProvider;
  private MembersInjector<SettingActivity> settingActivityMembersInjector;
  private Provider<BindingPresenter> bindingPresenterProvider;
  private MembersInjector<BindingActivity> bindingActivityMembersInjector;
  private Provider<GuidePresenter> guidePresenterProvider;
  private MembersInjector<GuideActivity> guideActivityMembersInjector;
  private Provider<StartPresenter> startPresenterProvider;
  private MembersInjector<StartActivity> startActivityMembersInjector;
  private Provider<FindPasswordPresenter> findPasswordPresenterProvider;
  private MembersInjector<FindPasswordActivity> findPasswordActivityMembersInjector;

  /**
   * Private, so that instances come only from Builder.build, which has already checked that both
   * dependencies are set.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Set activityModule and appComponent on the returned Builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field in dependency order: the DataManager provider before the presenter
   * factories that take it, and each presenter provider before the activity injector that takes
   * it. Moving an assignment after the line that uses it would hand a null provider to that create
   * call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck adds thread-safe lazy caching to the module's factory, which is what makes
    // getActivity return one Activity for this component's lifetime. The Activity itself is
    // whatever ActivityModule's provide method returns.
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // Adapts the AppComponent provision method into a Provider, so presenter factories can take it
    // like any other dependency.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          // Read once, when the factory is created; later get() calls use this copy rather than
          // the builder.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // getDataManager is not marked @Nullable, so a null result fails fast here with a
            // NullPointerException carrying this message, rather than reaching a presenter.
            return Preconditions.checkNotNull(
                appComponent.getDataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The noOp members injector means nothing is injected into the presenter after it is
    // constructed. The DataManager provider is the factory's only other input.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            MembersInjectors.<MainPresenter>noOp(), getDataManagerProvider);
    // The injector stores the provider, not a presenter, so a presenter is created each time
    // injectMembers runs.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(mainPresenterProvider);
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            MembersInjectors.<LoginPresenter>noOp(), getDataManagerProvider);
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(loginPresenterProvider);
    this.collectPresenterProvider =
        CollectPresenter_Factory.create(
            MembersInjectors.<CollectPresenter>noOp(), getDataManagerProvider);
    this.myCollectActivityMembersInjector =
        MyCollectActivity_MembersInjector.create(collectPresenterProvider);
    this.historyPresenterProvider =
        HistoryPresenter_Factory.create(
            MembersInjectors.<HistoryPresenter>noOp(), getDataManagerProvider);
    this.myHistoryActivityMembersInjector =
        MyHistoryActivity_MembersInjector.create(historyPresenterProvider);
    this.userInfoPresenterProvider =
        UserInfoPresenter_Factory.create(
            MembersInjectors.<UserInfoPresenter>noOp(), getDataManagerProvider);
    this.userInfoActivityMembersInjector =
        UserInfoActivity_MembersInjector.create(userInfoPresenterProvider);
    this.courseDetailPresenterProvider =
        CourseDetailPresenter_Factory.create(
            MembersInjectors.<CourseDetailPresenter>noOp(), getDataManagerProvider);
    this.courseDetailActivityMembersInjector =
        CourseDetailActivity_MembersInjector.create(courseDetailPresenterProvider);
    // This one provider feeds three injectors: DownloadActivity, DownloadedActivity and
    // DownloadingActivity. Because it caches nothing, sharing the provider shares no state, and
    // each of the three screens receives a separate DownloadPresenter.
    this.downloadPresenterProvider =
        DownloadPresenter_Factory.create(
            MembersInjectors.<DownloadPresenter>noOp(), getDataManagerProvider);
    this.downloadActivityMembersInjector =
        DownloadActivity_MembersInjector.create(downloadPresenterProvider);
    this.downloadedActivityMembersInjector =
        DownloadedActivity_MembersInjector.create(downloadPresenterProvider);
    this.downloadingActivityMembersInjector =
        DownloadingActivity_MembersInjector.create(downloadPresenterProvider);
    this.searchPresenterProvider =
        SearchPresenter_Factory.create(
            MembersInjectors.<SearchPresenter>noOp(), getDataManagerProvider);
    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(searchPresenterProvider);
    this.passwordPresenterProvider =
        PasswordPresenter_Factory.create(
            MembersInjectors.<PasswordPresenter>noOp(), getDataManagerProvider);
    this.changePasswordActivityMembersInjector =
        ChangePasswordActivity_MembersInjector.create(passwordPresenterProvider);
    this.phonePresenterProvider =
        PhonePresenter_Factory.create(
            MembersInjectors.<PhonePresenter>noOp(), getDataManagerProvider);
    this.changePhoneActivityMembersInjector =
        ChangePhoneActivity_MembersInjector.create(phonePresenterProvider);
    this.completeInfoPresenterProvider =
        CompleteInfoPresenter_Factory.create(
            MembersInjectors.<CompleteInfoPresenter>noOp(), getDataManagerProvider);
    this.completeInfoActivityMembersInjector =
        CompleteInfoActivity_MembersInjector.create(completeInfoPresenterProvider);
    this.faceBackPresenterProvider =
        FaceBackPresenter_Factory.create(
            MembersInjectors.<FaceBackPresenter>noOp(), getDataManagerProvider);
    this.faceBackActivityMembersInjector =
        FaceBackActivity_MembersInjector.create(faceBackPresenterProvider);
    this.settingPresenterProvider =
        SettingPresenter_Factory.create(
            MembersInjectors.<SettingPresenter>noOp(), getDataManagerProvider);
    this.settingActivityMembersInjector =
        SettingActivity_MembersInjector.create(settingPresenterProvider);
    this.bindingPresenterProvider =
        BindingPresenter_Factory.create(
            MembersInjectors.<BindingPresenter>noOp(), getDataManagerProvider);
    this.bindingActivityMembersInjector =
        BindingActivity_MembersInjector.create(bindingPresenterProvider);
    this.guidePresenterProvider =
        GuidePresenter_Factory.create(
            MembersInjectors.<GuidePresenter>noOp(), getDataManagerProvider);
    this.guideActivityMembersInjector =
        GuideActivity_MembersInjector.create(guidePresenterProvider);
    this.startPresenterProvider =
        StartPresenter_Factory.create(
            MembersInjectors.<StartPresenter>noOp(), getDataManagerProvider);
    this.startActivityMembersInjector =
        StartActivity_MembersInjector.create(startPresenterProvider);
    // Last pair assigned. The order among presenter pairs does not matter, since each depends only
    // on getDataManagerProvider and its own presenter provider.
    this.findPasswordPresenterProvider =
        FindPasswordPresenter_Factory.create(
            MembersInjectors.<FindPasswordPresenter>noOp(), getDataManagerProvider);
    this.findPasswordActivityMembersInjector =
        FindPasswordActivity_MembersInjector.create(findPasswordPresenterProvider);
  }

  /**
   * The first call runs ActivityModule's provide method through DoubleCheck; later calls return
   * the cached Activity.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  @Override
  public void inject(MainActivity activity) {
    // The injector pulls from mainPresenterProvider, whose get() in turn asks
    // getDataManagerProvider, and so AppComponent, for the DataManager.
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyCollectActivity activity) {
    myCollectActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyHistoryActivity activity) {
    myHistoryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    userInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CourseDetailActivity activity) {
    courseDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DownloadActivity activity) {
    downloadActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DownloadedActivity activity) {
    downloadedActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DownloadingActivity activity) {
    downloadingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    searchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    changePasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangePhoneActivity activity) {
    changePhoneActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CompleteInfoActivity activity) {
    completeInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FaceBackActivity activity) {
    faceBackActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BindingActivity activity) {
    bindingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GuideActivity activity) {
    guideActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(StartActivity activity) {
    startActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FindPasswordActivity activity) {
    // Like the other inject methods, this relies on the injector field being set, which initialize
    // ensures because the constructor always calls it.
    findPasswordActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two required dependencies. Setters may run in any order and overwrite earlier
   * values, and build checks both before constructing the component.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private AppComponent appComponent;

    /**
     * Private; a Builder is obtained only through DaggerActivityComponent.builder().
     */
    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing dependency, checking ActivityModule
     * before AppComponent. A Builder can build more than once, and each call gives a separate
     * component with its own Activity cache.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself. initialize reads its two fields once, so later changes to this
      // Builder do not affect the built component.
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException, so build's null check only catches a
     * setter that was never called.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Same null rule as activityModule. This AppComponent is the only source of the DataManager
     * for every presenter built here.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
