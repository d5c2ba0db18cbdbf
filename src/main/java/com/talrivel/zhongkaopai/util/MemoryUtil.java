package com.talrivel.zhongkaopai.util;

import android.os.Environment;
import android.os.StatFs;

import com.talrivel.zhongkaopai.common.Constants;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Storage figures of the offline-cache screens.
 */
public class MemoryUtil {

    /** Free space on external storage, e.g. "剩余12.3GB". */
    public static String getAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return "剩余" + getFileSize(stat.getAvailableBytes());
    }

    /** Space the downloads take, e.g. "已用 1.2GB". */
    public static String getDownloadTotalSize() {
        return "已用 " + getFileSize(folderSize(new File(Constants.PATH_SDCARD)));
    }

    /** Bytes as B/KB/MB/GB; takes a long size or a float speed alike. */
    public static String getFileSize(double size) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024 * 1024)) + "MB";
        }
        return df.format(size / (1024 * 1024 * 1024)) + "GB";
    }

    private static long folderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.isFile() ? dir.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? folderSize(f) : f.length();
        }
        return size;
    }
}
