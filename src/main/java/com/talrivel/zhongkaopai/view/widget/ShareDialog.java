/*
 * Shows a sheet at the bottom of the screen with QQ, WeChat and cancel buttons, and shares one
 * article through ShareSDK. Every tap first dismisses the dialog, and cancel stops there. The
 * other buttons pick the platform, check that its client app is installed, build share parameters
 * from the bean and start the share with this dialog as the listener. Each listener callback shows
 * a toast on the activity's UI thread.
 */
package com.talrivel.zhongkaopai.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.model.bean.InfoBean;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares an article to QQ or WeChat through ShareSDK, from a sheet at the bottom of the screen.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {

    /**
     * Base of the shared link. The article id and ".html" are added to it, so id 42 gives this
     * prefix followed by 42.html.
     */
    private static final String ARTICLE_URL = "http://www.news-portal.example/front/article/app/articleInfo/";

    private final Activity activity;
    private final InfoBean.InfoListBean bean;

    public ShareDialog(Activity activity, InfoBean.InfoListBean bean) {
        super(activity, R.style.BottomViewTheme_Default);
        this.activity = activity;
        this.bean = bean;
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Makes the sheet full width and as tall as its content, pinned to the bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.share_cancel) {
            return;
        }
        // Any id other than cancel or the QQ button falls through to WeChat.
        Platform platform = ShareSDK.getPlatform(v.getId() == R.id.share_qq ? QQ.NAME : Wechat.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(activity, "请先安装客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(bean.getCaption());
        params.setUrl(ARTICLE_URL + bean.getId() + ".html");
        params.setImageUrl(bean.getImageUrl());
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        toast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        toast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        toast("取消分享");
    }

    private void toast(final String msg) {
        // The toast is posted to the activity's UI thread, because Toast needs a looper thread and
        // the share callbacks are not assumed to arrive on one.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
