/*
 * Shows a splash screen that fades an icon in and then opens MainActivity, passing along a token
 * read from a VIEW intent's "token" query parameter. initView reads the token, builds the
 * animation, whose end calls redirectTo, and runs checkPermission. If all three permissions are
 * already held, the animation starts at once. Otherwise SplashDialog is shown: refusing finishes
 * the activity, and agreeing triggers a permission request. A denial also starts the animation, as
 * does a grant that covers all three permissions under request code 0. A VIEW intent delivered to
 * a running instance through onNewIntent skips the animation and redirects immediately with the
 * new token.
 */
package com.talrivel.zhongkaopai.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.utils.AppUtils
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import kotlinx.android.synthetic.main.activity_splash.*
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseActivity() {

    private var alphaAnimation: AlphaAnimation? = null
    private var textTypeface: Typeface? = null
    private var descTypeFace: Typeface? = null
    /**
     * Stays empty when no token parameter is present, and is forwarded unchanged as the
     * "joinToken" extra.
     */
    private var joinToken = ""

    override fun layoutId() = R.layout.activity_splash

    override fun initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).init()
    }

    override fun initView() {
        // Only ACTION_VIEW intents supply a token; any other launch leaves joinToken empty.
        intent?.apply {
            if (action == Intent.ACTION_VIEW) {
                data?.apply {
                    joinToken = getQueryParameter("token") ?: ""
                }
            }
        }
        tv_version_name?.text = "v" + AppUtils.getVerName(MyApplication.context)
        // Fades from 30% to full opacity over 2000 ms, and the end listener is what moves on to
        // MainActivity.
        alphaAnimation = AlphaAnimation(0.3f, 1.0f)
        alphaAnimation?.duration = 2000
        alphaAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(arg0: Animation) {
                redirectTo()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
        checkPermission()
    }

    /**
     * Unlike initView, a token arriving here redirects right away instead of waiting for the
     * animation.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            if (action == Intent.ACTION_VIEW) {
                data?.apply {
                    joinToken = getQueryParameter("token") ?: ""
                    redirectTo()
                }
            }
        }
    }

    override fun start() {
    }

    /**
     * Puts the token in a Bundle under "joinToken", and finishes so the splash is removed once
     * MainActivity starts.
     */
    fun redirectTo() {
        val bundle = Bundle()
        bundle.putString("joinToken", joinToken)
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * 检验权限
     */
    private fun checkPermission() {
        val perms = arrayOf(
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        )
        // The spread operator passes the three names as separate arguments, and all of them must
        // be held for the animation to start directly.
        if (EasyPermissions.hasPermissions(this, *perms)) {
                iv_web_icon.startAnimation(alphaAnimation)
        } else {
            val splashDialog = SplashDialog()
            // Not cancelable, so the user has to pick one of the two buttons.
            splashDialog.isCancelable = false
            splashDialog.onClickListener = object : SplashDialog.OnClickListener {
                override fun onRefuseClick() {
                    finish()
                }

                override fun onAgreeClick() {
                    // Request code 0 is the value onPermissionsGranted checks for.
                    EasyPermissions.requestPermissions(this@SplashActivity, "应用需要获得以下权限", 0, *perms)
                }
            }
            splashDialog.show(supportFragmentManager, "SplashDialog")
        }
    }

    /**
     * A denial still starts the animation, so the user reaches MainActivity without the
     * permissions.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
            iv_web_icon.startAnimation(alphaAnimation)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {
        if (requestCode == 0) {
            // Starts the animation only when all three permissions appear in the granted list.
            if (perms.isNotEmpty() && perms.contains("android.permission.READ_PHONE_STATE") && perms.contains("android.permission.WRITE_EXTERNAL_STORAGE") && perms.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                if (null != alphaAnimation){
                    iv_web_icon.startAnimation(alphaAnimation)

                }
            }
        }
    }
}
