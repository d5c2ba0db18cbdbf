/*
 * Turns a Retrofit response body into the requested type with Gson, after checking the shared code
 * field for login errors. The body is read once into a string, parsed as BaseResponse for its
 * code, then parsed again by the type adapter into the caller's type.
 */
package com.talrivel.zhongkaopai.net.converter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.talrivel.zhongkaopai.MyApplication;
import com.talrivel.zhongkaopai.helper.TokenManager;
import com.talrivel.zhongkaopai.net.BaseResponse;
import com.talrivel.zhongkaopai.ui.activity.MainActivity;
import com.talrivel.zhongkaopai.ui.activity.SplashActivity;
import com.talrivel.zhongkaopai.ui.activity.login.LoginActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CustomizeGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    /**
     * Package-private, so only code in this package can create the converter.
     */
    CustomizeGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() loads the whole body and an OkHttp body can be read only once, so the same text
        // is reused for both parses.
        String result = value.string();
        BaseResponse response = gson.fromJson(result, BaseResponse.class);
        // The code must be non-null here, because equals is called on it.
        String code = response.getCode();
        if (code.equals("1001")||code.equals("1002")||code.equals("1004")) {
            TokenManager.INSTANCE.clearToken();
        }
        // For these codes the token is cleared and, unless the current screen is the splash
        // screen, the user goes to login. Screens other than main and login are finished, event
        // 201 is posted on the bus, and LoginActivity is started with SINGLE_TOP and CLEAR_TOP so
        // an instance already on the stack is reused.
        if (code.equals("1006")||code.equals("1003")) {
            TokenManager.INSTANCE.clearToken();
            // 清除登录状态并跳转到登录页
            Activity activity = MyApplication.Companion.getCurActivity();
            if (activity.getClass() != SplashActivity.class) {
                if (activity.getClass() != SplashActivity.class && activity.getClass() != MainActivity.class && activity.getClass() != LoginActivity.class) {
                    activity.finish();
                }
                RxBus.getDefault().post(201, "201");
                if (activity.getClass() != LoginActivity.class) {
                    Intent intent = new Intent(MyApplication.Companion.getCurActivity(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MyApplication.Companion.getCurActivity().startActivity(intent);
                }
            }
        }

        try {
            return adapter.fromJson(result);
        } finally {
            // Closing in finally frees the body even when the adapter throws.
            value.close();
        }
    }
}
