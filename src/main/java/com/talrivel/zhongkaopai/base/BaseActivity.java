/*
 * Adds Dagger injection and the presenter lifecycle to SimpleActivity. SimpleActivity.onCreate
 * calls onViewCreated after the layout is set and ButterKnife has bound it. Here onViewCreated
 * runs the subclass's initInject and attaches the presenter. The BaseView state hooks are left
 * empty for subclasses; an error message becomes a short toast, and a night-mode change recreates
 * the activity.
 */
package com.talrivel.zhongkaopai.base;

import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.di.component.ActivityComponent;
import com.talrivel.zhongkaopai.di.component.DaggerActivityComponent;
import com.talrivel.zhongkaopai.di.module.ActivityModule;
import com.talrivel.zhongkaopai.util.ToastUtil;

import javax.inject.Inject;

/**
 * Base of the older MVP screens: the presenter is injected, then attached before
 * initEventAndData runs, and detached when the screen goes.
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {

    @Inject
    protected T mPresenter;

    /**
     * Builds a new component on each call, linked to the app-wide AppComponent; subclasses use it
     * in initInject to fill mPresenter.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(App.getAppComponent())
                .activityModule(getActivityModule())
                .build();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // initInject is expected to set mPresenter; if it stays null, both attach and detach are
        // skipped.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy drops the presenter's view reference first; for an
        // RxPresenter this also clears its subscriptions.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void useNightMode(boolean isNight) {
        recreate();
    }

    @Override
    public void stateLoading() {
    }

    @Override
    public void stateError() {
    }

    @Override
    public void stateEmpty() {
    }

    @Override
    public void stateMain() {
    }

    protected abstract void initInject();
}
