/*
 * Keeps the attached view and gathers Rx subscriptions in one CompositeDisposable, created on the
 * first add. detachView clears the view and disposes every subscription added so far. clear()
 * leaves the container usable, so a presenter attached again can add new subscriptions.
 */
package com.talrivel.zhongkaopai.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the older presenters: keeps the view and the subscriptions, disposed on detach.
 */
public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected T mView;
    protected CompositeDisposable mCompositeDisposable;

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        unSubscribe();
    }
}
