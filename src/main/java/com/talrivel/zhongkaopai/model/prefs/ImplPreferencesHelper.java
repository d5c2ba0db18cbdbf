/*
 * Keeps the app's small settings in the private SharedPreferences file my_sp, opened once from the
 * App singleton when the helper is built. Each getter reads one key and falls back to a default
 * constant when the key is absent, and each setter writes the same key with apply(), which updates
 * the in-memory values at once and saves to disk in the background. A getter and its setter must
 * use the same key string for a value to round-trip.
 */
package com.talrivel.zhongkaopai.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences;
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean;

import javax.inject.Inject;

public class ImplPreferencesHelper implements PreferencesHelper {
    private static final String SHAREDPREFERENCES_NAME = "my_sp";
    private final SharedPreferences mSPrefs;

    /**
     * These values apply only while a key is unwritten; a stored value always wins.
     */
    private static final String DEFAULT_USER_ID = "";
    private static final boolean DEFAULT_NIGHT_MODE = false;
    private static final boolean DEFAULT_FIRST_INSTALL = true;
    private static final boolean DEFAULT_START_NOW = false;
    private static final boolean DEFAULT_WIFI_PLAY = false;

    @Inject
    public ImplPreferencesHelper() {
        mSPrefs = App.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);//xml文件名
    }

    @Override
    public boolean getNightModeState() {
        return mSPrefs.getBoolean("night_mode", DEFAULT_NIGHT_MODE);
    }

    @Override
    public void setNightModeState(boolean state) {
        mSPrefs.edit().putBoolean("night_mode", state).apply();
    }

    @Override
    public String getUserId() {
        // one signed in through the program's login (and never through the older one) goes by that account's id
        UserBean account = AccountSharedPreferences.Companion.getInstance().getAccountData();
        // The second argument is only a default: a stored SP_USER_ID wins whenever present, and
        // the account lookup above runs on every call even then. With no stored id and no account
        // id the result is DEFAULT_USER_ID.
        return mSPrefs.getString(Constants.SP_USER_ID, account == null || account.getUserId() == null ? DEFAULT_USER_ID : account.getUserId());
    }

    @Override
    public void setUserId(String userId) {
        mSPrefs.edit().putString(Constants.SP_USER_ID, userId).apply();
    }

    @Override
    public boolean getFirstInstall() {
        return mSPrefs.getBoolean("first_install", DEFAULT_FIRST_INSTALL);
    }

    @Override
    public void setFirstInstall(boolean firstInstall) {
        mSPrefs.edit().putBoolean("first_install", firstInstall).apply();
    }

    @Override
    public boolean getStartNow() {
        return mSPrefs.getBoolean(Constants.SP_START_NOW, DEFAULT_START_NOW);
    }

    @Override
    public void setStartNow(boolean startNow) {
        mSPrefs.edit().putBoolean(Constants.SP_START_NOW, startNow).apply();
    }

    @Override
    public boolean getCanNoWifiDownload() {
        return mSPrefs.getBoolean("sp_wifi_play", DEFAULT_WIFI_PLAY);
    }

    @Override
    public void setCanNoWifiDownload(boolean wifiDownload) {
        mSPrefs.edit().putBoolean("sp_wifi_play", wifiDownload).apply();
    }
}
