/*
 * Order of the lifecycle calls: onAttach keeps the host as _mActivity and mContext, and
 * onCreateView inflates getLayoutId(). onViewCreated binds ButterKnife, runs initInject, attaches
 * the presenter and then calls initEventAndData. onDestroyView detaches the presenter and unbinds,
 * so when a view is recreated the fragment goes through binding and attaching again. start()
 * places fragments in the same container so the back stack returns to this one.
 */
package com.talrivel.zhongkaopai.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.di.component.DaggerFragmentComponent;
import com.talrivel.zhongkaopai.di.component.FragmentComponent;
import com.talrivel.zhongkaopai.di.module.FragmentModule;
import com.talrivel.zhongkaopai.util.ToastUtil;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the older MVP fragments: layout, ButterKnife binding, injected presenter, and the
 * fragment-stack calls (start, hideSoftInput, _mActivity) their subclasses make.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    @Inject
    protected T mPresenter;

    protected View mView;
    protected Activity _mActivity;
    protected Context mContext;
    private Unbinder mUnBinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires an Activity host; setToolBar further requires an AppCompatActivity.
        _mActivity = (Activity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first, so bound views are ready for initInject and initEventAndData.
        mUnBinder = ButterKnife.bind(this, view);
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Runs last, with views bound and the presenter attached.
        initEventAndData();
    }

    protected FragmentComponent getFragmentComponent() {
        // Builds a new component on each call, linked to the app-wide AppComponent.
        return DaggerFragmentComponent.builder()
                .appComponent(App.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    protected void setToolBar(Toolbar toolbar) {
        ((AppCompatActivity) _mActivity).setSupportActionBar(toolbar);
        // Hides the action bar title; setHasOptionsMenu lets this fragment add menu items.
        if (((AppCompatActivity) _mActivity).getSupportActionBar() != null) {
            ((AppCompatActivity) _mActivity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setHasOptionsMenu(true);
    }

    /** Opens a fragment over this one in the same container; back returns here. */
    public void start(Fragment fragment) {
        // Needs the view to exist. The id of the root view's parent is the container holding this
        // fragment, so the new one goes into the same place.
        int containerId = ((View) getView().getParent()).getId();
        // When this fragment sits directly in an activity, the parent manager is the activity's
        // own. The tag is the class name, so SimpleActivity.findFragment finds the new fragment,
        // and its back-stack entry makes onBackPressedSupport pop it and show this hidden fragment
        // again. commitAllowingStateLoss also runs after state is saved, though such a change can
        // be lost on restore.
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    protected void hideSoftInput() {
        View view = getView();
        // Without a view there is no window token to hide the keyboard from.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Detaching here, not in onDestroy, ties the presenter to the view's lifetime.
            mPresenter.detachView();
        }
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void useNightMode(boolean isNight) {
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

    protected abstract int getLayoutId();

    protected abstract void initInject();

    protected abstract void initEventAndData();
}
