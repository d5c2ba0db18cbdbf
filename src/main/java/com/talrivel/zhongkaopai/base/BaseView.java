/*
 * Callbacks a presenter drives on its view: error messages, night mode and screen state.
 */
package com.talrivel.zhongkaopai.base;

public interface BaseView {
    void showErrorMsg(String msg);

    void useNightMode(boolean isNight);

    void stateLoading();

    void stateError();

    void stateEmpty();

    void stateMain();
}
