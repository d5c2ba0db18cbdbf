/*
 * Formats epoch milliseconds as a yyyy-MM-dd date in the device's default time zone.
 */
package com.talrivel.zhongkaopai.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Milliseconds as "yyyy-MM-dd". */
    public static String formatTime2String(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
