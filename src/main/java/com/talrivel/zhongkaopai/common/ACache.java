/*
 * Sums file lengths recursively through a folder and formats the total with MemoryUtil, and
 * empties a folder recursively.
 */
package com.talrivel.zhongkaopai.common;

import com.talrivel.zhongkaopai.util.MemoryUtil;

import java.io.File;

/**
 * Size and clearing of the older part's cache folder.
 */
public class ACache {

    public static String getCacheSize(File dir) {
        return MemoryUtil.getFileSize(folderSize(dir));
    }

    private static long folderSize(File file) {
        // A null or missing path counts as 0 bytes, and a plain file counts as its length.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // Empties subfolders before deleting them, because File.delete fails on a non-empty
        // folder. The results of delete are ignored, and dir itself is kept.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                child.delete();
            }
        }
    }
}
