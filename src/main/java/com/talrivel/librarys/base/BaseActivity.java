/*
 * Base Activity that fixes the start-up order and adds shared helpers. onCreate sets mContext and
 * inflates layoutId() before the hooks run, so views already exist in initView, which is also
 * where a subclass assigns mLayoutStatusView. openEye and closeEye add and remove one full-window
 * tint view on the decor view and reuse the same View between calls. Permission results are
 * forwarded to EasyPermissions, which reports back through the empty onPermissionsGranted and
 * onPermissionsDenied hooks.
 */
package com.talrivel.librarys.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talrivel.librarys.view.MultipleStatusView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Describe:Activity 基类
 * onCreate 依次调用 layoutId() -> initData() -> initView() -> start()
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    public Context mContext;

    /**
     * 多种状态的 View 的切换,子类在 initView 里赋值
     */
    public MultipleStatusView mLayoutStatusView;

    /**
     * 护眼模式的滤镜层
     */
    private View mEyeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(layoutId());
        initData();
        initView();
        start();
    }

    public Context getMContext() {
        return mContext;
    }

    /**
     * 加载布局
     */
    public abstract int layoutId();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化 View
     */
    public abstract void initView();

    /**
     * 开始请求
     */
    public abstract void start();

    /**
     * 打开新界面
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 护眼滤镜颜色:暖黄色,alpha 为 0-100 的滤镜强度
     */
    public int getFilterColor(int alpha) {
        // Clamps alpha to 0..100 and scales it to 0..255 with integer division: openEye's 30 gives
        // 30 * 255 / 100 = 76, and 150 is clamped to 100, giving 255.
        int a = Math.max(0, Math.min(100, alpha)) * 255 / 100;
        return Color.argb(a, 255, 170, 40);
    }

    /**
     * 开启护眼模式:在窗口最上层盖一层不拦截触摸的滤镜
     */
    public void openEye() {
        // The tint view is created once and kept, with clicks and focus disabled so it does not
        // take input meant for the content below.
        if (mEyeView == null) {
            mEyeView = new View(this);
            mEyeView.setClickable(false);
            mEyeView.setFocusable(false);
        }
        mEyeView.setBackgroundColor(getFilterColor(30));
        // Added only while detached, so repeated openEye calls just update the color, since adding
        // a View that already has a parent throws; being added last to the decor view puts it
        // above the content.
        if (mEyeView.getParent() == null) {
            ((ViewGroup) getWindow().getDecorView()).addView(mEyeView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 关闭护眼模式
     */
    public void closeEye() {
        // Removes the view but keeps the instance for the next openEye.
        if (mEyeView != null && mEyeView.getParent() != null) {
            ((ViewGroup) mEyeView.getParent()).removeView(mEyeView);
        }
    }

    /**
     * 带刘海的屏幕:全屏时不改窗口标志,只调整大小
     */
    public boolean isStrangePhone() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached to the window, so this returns
        // false when called before that.
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions maps the result onto this object's PermissionCallbacks methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
