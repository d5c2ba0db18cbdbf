/*
 * Drives the view_loading overlay from the BaseView state calls: loading shows it, while main,
 * error and empty all hide it. The overlay is found in initEventAndData, so a subclass that
 * overrides that method must call super; otherwise viewLoading stays null and the state calls do
 * nothing.
 */
package com.talrivel.zhongkaopai.base;

import android.view.View;

import com.talrivel.zhongkaopai.R;

/**
 * An older MVP screen with a loading overlay (view_loading) over its content.
 */
public abstract class RootActivity<T extends BasePresenter> extends BaseActivity<T> {

    private View viewLoading;

    @Override
    protected void initEventAndData() {
        viewLoading = findViewById(R.id.view_loading);
    }

    @Override
    public void stateLoading() {
        if (viewLoading != null) {
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stateMain() {
        if (viewLoading != null) {
            viewLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void stateError() {
        stateMain();
    }

    @Override
    public void stateEmpty() {
        stateMain();
    }
}
