/* Stand-in for hacknife LoginSharePay (not served): the callbacks a host activity receives. */
package com.hacknife.loginsharepay.interfaces;

import com.hacknife.loginsharepay.model.Type;

public interface OnLoginSharePayListener {
    void onLoginSuccess(Type type, String info);

    void onLoginError(Type type, int errorCode);

    void onLoginCancel(Type type);

    void onShareSuccess(Type type);

    void onShareError(Type type, int errorCode);

    void onShareCancel(Type type);

    void onPaySuccess(Type type);

    void onPayError(Type type, int errorCode);

    void onPayCancel(Type type);
}
