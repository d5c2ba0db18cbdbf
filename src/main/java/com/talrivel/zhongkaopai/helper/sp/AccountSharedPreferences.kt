/*
 * Stores account state as separate key-value entries through PrefsUtils: token, the whole
 * UserBean, avatar index, phone, master flag, saved login and a few UI flags. Every read goes
 * straight back to PrefsUtils with nothing cached in this object. updateAccountData is the one
 * call that fans a single bean out into several keys.
 */
package com.talrivel.zhongkaopai.helper.sp

import android.widget.Toast
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean
import com.talrivel.zhongkaopai.utils.PrefsUtils

class AccountSharedPreferences private constructor() {
    fun updateToken(token: String) {
        PrefsUtils.putString(ACCOUNT_TOKEN, token)
    }

    fun clearToken() {
        PrefsUtils.remove(ACCOUNT_TOKEN)
    }

    val token: String? get() = PrefsUtils.getString(ACCOUNT_TOKEN)

    /**
     * Phone, master flag and avatar are written only when non-null, so a null field keeps whatever
     * value was stored before; the whole bean is then stored under its own key as well.
     */
    fun updateAccountData(userBean: UserBean) {
        userBean.let {
            it.phone?.let { it1 -> updatePhone(it1) }
            it.isMasterTeacher?.let { it1 -> updateMaster(it1) }
            it.headIndex?.let { it1 -> updateAvatar(it1) }
            PrefsUtils.putObject(ACCOUNT_DATA, it)
        }
    }

    /**
     * A null argument skips its key and leaves the earlier saved value in place.
     */
    fun saveAccount(mAccount: String?, mPwd: String?) {
        mAccount?.let {
            PrefsUtils.putString(ACCOUNT, it)
        }
        mPwd?.let {
            PrefsUtils.putString(ACCOUNT_PASSWORD, it)
        }
    }

    val account: String get() = PrefsUtils.getString(ACCOUNT)
    val pwd: String get() = PrefsUtils.getString(ACCOUNT_PASSWORD)

    /**
     * Removes only the stored bean; the token, phone, avatar and master keys stay.
     */
    fun clearAccountData() {
        PrefsUtils.remove(ACCOUNT_DATA)
    }

    val accountData: UserBean? @JvmName("accountDataValue") get() = PrefsUtils.getObject(ACCOUNT_DATA, UserBean::class.java)

    fun getAccountData(): UserBean? = accountData

    val avatar: Int @JvmName("avatarValue") get() = PrefsUtils.getInt(ACCOUNT_AVATAR)

    fun getAvatar(): Int = avatar

    fun updateAvatar(avatar: Int) {
        PrefsUtils.putInt(ACCOUNT_AVATAR, avatar)
    }

    fun clearEye() {
        PrefsUtils.remove(SYSTEM_EYE)
    }

    val eye: Boolean
        get() = PrefsUtils.getBoolean(SYSTEM_EYE)

    fun updateEye(eye: Boolean) {
        PrefsUtils.putBoolean(SYSTEM_EYE, eye)
    }

    val phone: String? get() = PrefsUtils.getString(ACCOUNT_PHONE)

    fun updatePhone(phone: String) {
        PrefsUtils.putString(ACCOUNT_PHONE, phone)
    }

    val master: String? get() = PrefsUtils.getString(ACCOUNT_MASTER)

    fun updateMaster(isMaster: String) {
        PrefsUtils.putString(ACCOUNT_MASTER, isMaster)
    }

    /**
     * The let block ends in an if without else, so it yields Unit and the run branch shows the
     * Toast only when no bean is stored; a stored bean with any other role returns false without a
     * Toast.
     */
    fun isVip(): Boolean {
        accountData?.let {
            if (it.role == "201") {
                return true
            }
        } ?: run {
            Toast.makeText(MyApplication.context, "登录失效", Toast.LENGTH_SHORT).show()
        }
        return false
    }

    fun getIsVipShowOne(): Boolean {
        return PrefsUtils.getBoolean(ACCOUNT_IS_VIP_SHOW_ONE, true)
    }

    val isVipShowOne: Boolean @JvmName("isVipShowOneValue") get() = getIsVipShowOne()

    /**
     * This class only ever writes false here, so after one call isVipShowOne stays false; before
     * that, the read passes true as its default.
     */
    fun setIsVipShowOne() {
        PrefsUtils.putBoolean(ACCOUNT_IS_VIP_SHOW_ONE, false)
    }

    fun getFaBuKeMu(): String? {
        return PrefsUtils.getString(ACCOUNT_FA_BU_ZHU_YE_KE_MU)
    }

    /**
     * Assigning null to faBuKeMu comes through here and changes nothing.
     */
    fun setFaBuKeMu(keMu: String?) {
        keMu?.let {
            PrefsUtils.putString(ACCOUNT_FA_BU_ZHU_YE_KE_MU, it)
        }
    }

    var faBuKeMu: String?
        @JvmName("faBuKeMuValue") get() = getFaBuKeMu()
        @JvmName("faBuKeMuUpdate") set(value) = setFaBuKeMu(value)

    companion object {

        private const val ACCOUNT_TOKEN = "ACCOUNT_TOKEN"
        private const val ACCOUNT_DATA = "ACCOUNT_DATA"

        //用户头像
        private const val ACCOUNT_AVATAR = "ACCOUNT_AVATAR"
        private const val ACCOUNT_PHONE = "ACCOUNT_PHONE"
        private const val ACCOUNT_MASTER = "ACCOUNT_MASTER"
        private const val SYSTEM_EYE = "SYSTEM_EYE"
        private const val ACCOUNT = "ACCOUNT_"
        private const val ACCOUNT_PASSWORD = "ACCOUNT_PASSWORD"
        //vip是否显示一次
        private const val ACCOUNT_IS_VIP_SHOW_ONE = "ACCOUNT_IS_VIP_SHOW_ONE"

        //发布主页科目
        private const val ACCOUNT_FA_BU_ZHU_YE_KE_MU = "ACCOUNT_FA_BU_ZHU_YE_KE_MU"

        // The SYNCHRONIZED lazy and the private constructor give one shared instance, built on
        // first access.
        @get:JvmName("instanceValue")
        val instance: AccountSharedPreferences by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AccountSharedPreferences()
        }

        fun getInstance(): AccountSharedPreferences = instance
    }
}
