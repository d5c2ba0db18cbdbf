/*
 * Caches the auth token in memory, loading it lazily from account preferences and saving changes
 * back through them.
 */
package com.talrivel.zhongkaopai.helper

import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences

object TokenManager {
    private var mToken: String = ""
    const val TOKEN = "Authorization"

    private fun initToken(): String {
        mToken = AccountSharedPreferences.getInstance().token ?: ""

        return mToken
    }

    val token: String @JvmName("tokenValue") get() = getToken()

    fun getToken(): String {
        // An empty cache, including a stored null turned into empty, reloads on every call.
        if (mToken.isEmpty()) {
            initToken()
        }

        return mToken
    }

    fun updateToken(token: String) {
        this.mToken = token

        AccountSharedPreferences.getInstance().updateToken(this.mToken)
    }

    fun clearToken() {
        this.mToken = ""
        AccountSharedPreferences.getInstance().clearToken()
        // Clearing also wipes the stored account data.
        AccountSharedPreferences.getInstance().clearAccountData()
    }
}
