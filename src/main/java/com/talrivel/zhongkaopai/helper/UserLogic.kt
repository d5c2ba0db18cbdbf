/*
 * Gates navigation to protected screens on the stored login state. Each entry point reads the
 * account from AccountSharedPreferences and checks, in order: an empty token or a missing account
 * opens login, and isPerfect equal to "0" opens the profile-completion screen. Only after both
 * checks pass is the target considered. The three player entries and startUserView open their
 * target only when status is "201", and otherwise start nothing. startUserVip checks role instead
 * and falls back to the VIP grade screen.
 */
package com.talrivel.zhongkaopai.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerActivity
import com.talrivel.zhongkaopai.ui.activity.heart.FmPlayerActivity
import com.talrivel.zhongkaopai.ui.activity.heart.HeartTestDetailsActivity
import com.talrivel.zhongkaopai.ui.activity.login.LoginActivity
import com.talrivel.zhongkaopai.ui.activity.login.PerfectInfomationActivity
import com.talrivel.zhongkaopai.ui.activity.vip.VipGradeActivity

//全局的操作性登陆跳转
object UserLogic {

    /**
     * Login is checked before the profile flag, so a logged-out user with incomplete data still
     * lands on login.
     */
    fun startCoursePalyer(context: Context, bundle: Bundle) {
        val accountBean = AccountSharedPreferences.getInstance().getAccountData()
        //判断是否未登录，未登录则跳转到登录
        if (TokenManager.token.isEmpty() || accountBean == null) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        //未完善个人信息,则完善个人信息
        if (accountBean.isPerfect == "0") {
            context.startActivity(Intent(context, PerfectInfomationActivity::class.java))
            return
        }
        //完善成功后，检查用户是否被禁用
        if (accountBean.status == "201") {
            // This writes into the caller's own Bundle, so that object carries isLocal=false after
            // the call.
            bundle.putBoolean("isLocal", false)
            context.startActivity(Intent(context, VideoPlayerActivity::class.java).putExtras(bundle))
        }
    }

    /**
     * Same checks as startCoursePalyer, except that the bundle reaches FmPlayerActivity unchanged.
     */
    fun startFmPalyer(context: Context, bundle: Bundle) {
        val accountBean = AccountSharedPreferences.getInstance().getAccountData()
        //判断是否未登录，未登录则跳转到登录
        if (TokenManager.token.isEmpty() || accountBean == null) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        //未完善个人信息,则完善个人信息
        if (accountBean.isPerfect == "0") {
            context.startActivity(Intent(context, PerfectInfomationActivity::class.java))
            return
        }
        //完善成功后，检查用户是否被禁用
        if (accountBean.status == "201") {
            context.startActivity(Intent(context, FmPlayerActivity::class.java).putExtras(bundle))
        }
    }

    /**
     * Same gate again, this time opening HeartTestDetailsActivity with the bundle.
     */
    fun startTestPalyer(context: Context, bundle: Bundle) {
        val accountBean = AccountSharedPreferences.getInstance().getAccountData()
        //判断是否未登录，未登录则跳转到登录
        if (TokenManager.token.isEmpty() || accountBean == null) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        //未完善个人信息,则完善个人信息
        if (accountBean.isPerfect == "0") {
            context.startActivity(Intent(context, PerfectInfomationActivity::class.java))
            return
        }
        //完善成功后，检查用户是否被禁用
        if (accountBean.status == "201") {
            val intent = Intent(context, HeartTestDetailsActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * General form of the gate for any Activity class; the bundle is optional and is copied into
     * the intent only when it is non-null.
     */
    fun startUserView(context: Context, clz: Class<*>, bundle: Bundle? = null) {
        val accountBean = AccountSharedPreferences.getInstance().getAccountData()
        //判断是否未登录，未登录则跳转到登录
        if (TokenManager.token.isEmpty() || accountBean == null) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return
        } else {
            //判断是否完善了个人信息
            if (accountBean.isPerfect == "0") {
                context.startActivity(Intent(context, PerfectInfomationActivity::class.java))
            } else if (accountBean.status == "201") {
                val intent = Intent(context, clz)
                bundle?.run {
                    intent.putExtras(this)
                }
                context.startActivity(intent)
            }
        }

    }

    /**
     * After the profile check, this tests role instead of status: role "201" or "102" opens clz,
     * and any other role opens VipGradeActivity.
     */
    fun startUserVip(context: Context, clz: Class<*>, bundle: Bundle? = null) {
        val accountBean = AccountSharedPreferences.getInstance().getAccountData()
        //判断是否未登录，未登录则跳转到登录
        if (TokenManager.token.isEmpty() || accountBean == null) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return
        } else {
            //判断是否完善了个人信息
            if (accountBean.isPerfect == "0") {
                context.startActivity(Intent(context, PerfectInfomationActivity::class.java))
            } else if (accountBean.role == "201" || accountBean.role == "102") {
                val intent = Intent(context, clz)
                bundle?.run {
                    intent.putExtras(this)
                }
                context.startActivity(intent)
            } else {
                context.startActivity(Intent(context, VipGradeActivity::class.java))
            }
        }

    }


}
