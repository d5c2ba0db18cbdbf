/* Stand-in for hacknife LoginSharePay (QQ/WeChat sign-in and share, not served): the platform. */
package com.hacknife.loginsharepay.model;

public enum Type {
    QQ, Wechat
}
