/*
 * Reads images downsampled toward 480x800 and writes bitmaps back compressed. getSmallBitmap
 * decodes twice: first for the size only, then with the sample size from calculateInSampleSize.
 */
package com.talrivel.librarys.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Describe:图片压缩
 *
 */
public class PictureUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 按 480x800 采样读入图片,读不出时为 null
     */
    public static Bitmap getSmallBitmap(String filePath) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles the factor while both halved sides still reach the target, so both decoded sides
        // stay at least 480x800 when the source is larger: a 3000x4000 source gives 2, then 4
        // (750x1000), and stops before 8 (375x500).
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 按 quality 压缩后写到 path
     */
    public static void saveBitmap(Bitmap bitmap, int quality, String path, Bitmap.CompressFormat format) throws IOException {
        // A null bitmap or path is skipped without writing anything.
        if (bitmap == null || path == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, quality, out);
        }
    }
}
