/*
 * Declares reads and writes for the stored settings: night mode, user id, first install, start-now
 * and download without Wi-Fi, each getter paired with a setter.
 */
package com.talrivel.zhongkaopai.model.prefs;

public interface PreferencesHelper {
    boolean getNightModeState();

    void setNightModeState(boolean state);

    String getUserId();

    void setUserId(String userId);

    boolean getFirstInstall();

    void setFirstInstall(boolean firstInstall);

    boolean getStartNow();

    void setStartNow(boolean startNow);

    boolean getCanNoWifiDownload();

    void setCanNoWifiDownload(boolean wifiDownload);
}
