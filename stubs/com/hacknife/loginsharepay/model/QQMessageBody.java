/* Stand-in for hacknife LoginSharePay (not served): QQ share targets. */
package com.hacknife.loginsharepay.model;

public class QQMessageBody {
    public static final int QQChat = 0;
    public static final int QZone = 1;
}
