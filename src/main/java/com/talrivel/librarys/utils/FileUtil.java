/*
 * File helpers for the image cache directory, recursive size and delete, size text and stream
 * saving. getDefaultCacheDir needs ChiLanCore.init to have run, since it reads the stored context.
 */
package com.talrivel.librarys.utils;

import android.content.Context;

import com.talrivel.librarys.ChiLanCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Describe:文件与缓存目录
 *
 */
public class FileUtil {

    /**
     * 图片缓存目录(外部缓存目录下的 image,没有外部存储时用内部缓存),不存在时创建
     */
    public static String getDefaultCacheDir() {
        Context context = ChiLanCore.getContext();
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String path = new File(root, "image").getAbsolutePath();
        mkdirIfNotFound(path);
        return path;
    }

    public static void mkdirIfNotFound(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 文件或目录(含子目录)的字节数
     */
    public static long getFileSizes(File f) {
        // A null or missing file counts as 0; directories are summed recursively, and a directory
        // whose listing can't be read adds nothing.
        if (f == null || !f.exists()) {
            return 0;
        }
        if (!f.isDirectory()) {
            return f.length();
        }
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getFileSizes(file);
            }
        }
        return size;
    }

    /**
     * 字节数转 B/KB/MB/GB
     */
    public static String FormetFileSize(long fileS) {
        // Each unit starts at its 1024 multiple, so 1536 bytes gives 1.50KB and 1023 stays 1023B;
        // the "#.00" pattern prints two decimals.
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "GB";
    }

    /**
     * 删除目录及其内容
     */
    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // Children are deleted first because a directory is deleted only once empty; for a plain
        // file listFiles returns null and only the file itself is deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 把输入流写到 dir/fileName,返回文件路径
     */
    public static String saveFile(String dir, String fileName, InputStream input) {
        mkdirIfNotFound(dir);
        File file = new File(dir, fileName);
        // With no input stream the path is returned without creating a file.
        if (input == null) {
            return file.getAbsolutePath();
        }
        // The try-with-resources also closes the caller's stream; on a read or write failure the
        // partial file is deleted and null returned.
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }
}
