/*
 * Formats second counts as clock text or as Chinese unit text, and gives a millisecond timestamp
 * string for file names.
 */
package com.talrivel.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe:时间格式化
 *
 */
public class DateTimeUtils {

    /**
     * 秒数转 "mm:ss",满一小时为 "HH:mm:ss"
     */
    public static String secondToTime(long second) {
        // For 3725 seconds: 1 hour, 3725 % 3600 = 125 gives 2 minutes, and 5 seconds, so
        // "01:02:05"; 125 seconds gives "02:05".
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * 秒数转 "x小时x分x秒",省去前面为 0 的单位
     */
    public static String secondToTime2(int second) {
        int hours = second / 3600;
        int minutes = second % 3600 / 60;
        int seconds = second % 60;
        // Zero inner units are kept once a larger unit is shown, so 3605 gives 1小时0分5秒 while 125
        // gives 2分5秒.
        if (hours > 0) {
            return hours + "小时" + minutes + "分" + seconds + "秒";
        }
        if (minutes > 0) {
            return minutes + "分" + seconds + "秒";
        }
        return seconds + "秒";
    }

    /**
     * 当前时间,用作文件名
     */
    public static String getCurrentDateString() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
