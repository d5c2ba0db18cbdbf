package com.talrivel.zhongkaopai

import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.SeekBar
import com.google.gson.Gson
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog

/** Signs the stand-in's account in as the app stores a login: token and user data. */
fun signIn(phone: String) {
    val server = ServerRule.server()
    val user = server.store().find("users", "phone", phone)
    TokenManager.updateToken(server.issueToken(user))
    AccountSharedPreferences.getInstance().updateAccountData(Gson().fromJson(user, UserBean::class.java))
}

/** Signs the stand-in's user in by id: the token alone, as the class and homework screens need. */
fun signInUser(userId: String) {
    val server = ServerRule.server()
    TokenManager.updateToken(server.issueToken(server.store().find("users", "userId", userId)))
}

/** Makes the QQ / WeChat client look installed. */
fun installClient(packageName: String) {
    val info = PackageInfo()
    info.packageName = packageName
    Shadows.shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
}

/** Solves the slide captcha on screen as a user would: drags the piece onto the gap in the picture. */
fun solveCaptcha(phone: String) {
    val dialog = ShadowDialog.getLatestDialog()
    val bg = dialog.findViewById<ImageView>(R.id.iv_puzzle_bg)!!
    ServerRule.await { bg.drawable is BitmapDrawable }
    // the gap: the first column that differs from the plain background
    val bitmap = (bg.drawable as BitmapDrawable).bitmap
    val plain = bitmap.getPixel(0, 0)
    val gap = (0 until bitmap.width).first { x -> (0 until bitmap.height).any { y -> bitmap.getPixel(x, y) != plain } }
    val bar = dialog.findViewById<SeekBar>(R.id.sb_puzzle)!!
    bar.progress = gap
    Shadows.shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    ServerRule.await { ServerRule.lastSmsCode(phone) != null && !dialog.isShowing }
}
