/*
 * Shared string keys for intent extras and preference entries, plus storage paths built once when
 * the class is first loaded.
 */
package com.talrivel.zhongkaopai.common;

import android.os.Environment;

import com.talrivel.zhongkaopai.app.App;

import java.io.File;

public class Constants {


    public static final String COURSE_ID = "course_id";
    public static final String CHAPTER_ID = "CHAPTER_ID";
    public static final String CURRENT_POSITION = "current_Position";
    public static final String INFO = "info";

    public static final String START_NOW = "start_now";
    public static final String SP_START_NOW = "start_now";
    public static final String SP_FIRST_INSTALL = "first_install";  //是否是第一次启动
    public static final String SP_USER_ID = "user_id";
    public static final String SP_NIGHT_MODE = "night_mode";   //夜间模式
    public static final String SP_WIFI_PLAY = "sp_wifi_play";   //没有wifi下是否播放

    public static final String SEARCH_TYPE = "search_type";


    /**
     * This is evaluated during class initialization, so App.getInstance() must already return the
     * application before any member of Constants is first read; the result is the app cache
     * directory plus a data subfolder.
     */
    public static final String PATH_DATA = App.getInstance()
            .getCacheDir().getAbsolutePath() + File.separator + "data";
    public static final String PATH_CACHE = PATH_DATA + "/NetCache";
    /**
     * This only composes the path on external storage; nothing here creates the folder.
     */
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "zhongkaopai";
}
