/*
 * Two device checks: a regex test on a phone-number string, and a query, through the App context,
 * of whether the Wi-Fi network is connected.
 */
package com.talrivel.zhongkaopai.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrivel.zhongkaopai.app.App;

import java.util.regex.Pattern;

public class SystemUtil {

    /** An 11-digit mainland mobile number. */
    public static boolean isMobile(String mobile) {
        // Pattern.matches needs the whole string to match: 1, then a digit from 3 to 9, then nine
        // more digits. For example, 13812345678 passes, while 12812345678 and any 12-digit string
        // fail.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }
}
