/*
 * Presenter contract: attachView binds a view of type T, and detachView unbinds it.
 */
package com.talrivel.zhongkaopai.base;

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
