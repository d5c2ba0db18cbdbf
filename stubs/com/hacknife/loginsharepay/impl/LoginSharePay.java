/*
 * Stand-in for hacknife LoginSharePay (QQ/WeChat sign-in and share through the Tencent SDKs; not served,
 * and no QQ or WeChat client exists here). There is no user to authorise, so every launch answers, on the
 * main thread as the real one does after the client returns, as if the user cancelled. A test may set the
 * profile JSON the client would hand back (qqLoginAnswer / wechatLoginAnswer) or a share outcome.
 */
package com.hacknife.loginsharepay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hacknife.loginsharepay.interfaces.OnLoginSharePayListener;
import com.hacknife.loginsharepay.model.MessageBody;
import com.hacknife.loginsharepay.model.Type;

public class LoginSharePay {
    /** Profile JSON the QQ client would return (openid, nickname, figureurl_qq); null: the user cancels. */
    public static String qqLoginAnswer;
    /** Profile JSON the WeChat client would return (unionid, nickname, headimgurl); null: the user cancels. */
    public static String wechatLoginAnswer;
    /** Whether a share is reported as sent; false: the user cancels. */
    public static boolean shareAnswer;
    /** The last message handed to a client to share (a QQMessageBodyBuilder or WechatMessageBodyBuilder). */
    public static Object lastShare;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoginSharePayListener listener;

    public LoginSharePay(Activity activity) {
        this.activity = activity;
    }

    public void register(OnLoginSharePayListener listener) {
        this.listener = listener;
    }

    public void unRegister() {
        listener = null;
    }

    public void launchQQLogin() {
        answerLogin(Type.QQ, qqLoginAnswer);
    }

    public void launchWechatLogin() {
        answerLogin(Type.Wechat, wechatLoginAnswer);
    }

    public void launchQQShare(MessageBody.QQMessageBodyBuilder body) {
        lastShare = body;
        answerShare(Type.QQ);
    }

    public void launchWechatShare(MessageBody.WechatMessageBodyBuilder body) {
        lastShare = body;
        answerShare(Type.Wechat);
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answerLogin(final Type type, final String info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || activity.isFinishing()) return;
                if (info != null) listener.onLoginSuccess(type, info);
                else listener.onLoginCancel(type);
            }
        });
    }

    private void answerShare(final Type type) {
        final boolean sent = shareAnswer;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (sent) listener.onShareSuccess(type);
                else listener.onShareCancel(type);
            }
        });
    }
}
