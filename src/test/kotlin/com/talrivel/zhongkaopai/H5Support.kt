package com.talrivel.zhongkaopai

import android.content.pm.PackageInfo
import com.google.gson.Gson
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/** Signs the stand-in's account in as the app stores a login: token and user data. */
fun signIn(phone: String) {
    val server = ServerRule.server()
    val user = server.store().find("users", "phone", phone)
    TokenManager.updateToken(server.issueToken(user))
    AccountSharedPreferences.getInstance().updateAccountData(Gson().fromJson(user, UserBean::class.java))
}

/** Makes the QQ / WeChat client look installed. */
fun installClient(packageName: String) {
    val info = PackageInfo()
    info.packageName = packageName
    Shadows.shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
}
