/*
 * Bitmap helpers: saving a bitmap as JPEG under a qrcode folder in external storage and asking the
 * media scanner to index it, byte-copying one file to another, decoding Base64 image data through
 * an in-memory LRU cache, and decoding a raw resource at its own density. The cache and its size
 * are object-wide state, created lazily on the first base64ToBitmap call and kept afterwards.
 * Saving, copying and Base64 decoding print errors instead of throwing, so callers get false, null
 * or a missing or partial file.
 */
package com.talrivel.zhongkaopai.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.util.LruCache
import android.util.TypedValue
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference

object ImageUtil {

    /**
     * Keyed by the whole Base64 string, so identical data returns the same cached Bitmap; sizes
     * are counted in KB.
     */
    private var mMemoryCache: LruCache<String, Bitmap>? = null
    /**
     * Cache capacity in KB; 0 means not yet computed.
     */
    private var cacheSize: Int = 0

    /**
     * Save bitmap to gallery
     *
     * @param context       context
     * @param bitmap        need save bitmap
     * @param fileName      image name
     */
    fun saveImageToGallery(context: Context, bitmap: Bitmap, fileName: String): Boolean {
        val storePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "qrcode"
        val appDir = File(storePath)
        if (!appDir.exists()) {
            // The mkdir result is not checked; if the folder can't be made, FileOutputStream
            // throws an IOException, which the catch prints.
            appDir.mkdir()
        }
        val file = File(appDir, fileName)
        var success = false
        try {
            val fos = FileOutputStream(file)
            //通过io流的方式来压缩保存图片
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            fos.flush()
            fos.close()

            //保存图片后发送广播通知更新数据库
            val uri = Uri.fromFile(file)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // success reflects only the compress result; an IOException during flush, close or the
        // broadcast leaves it as compress set it.
        return success
    }


    /**
     * Copies in 1 KB chunks until read returns -1 at end of file. A null or unreadable source is
     * caught and printed, leaving the target absent or partial.
     */
    fun copy(source: File?, target: File?) {
        var input: FileInputStream? = null
        var out: FileOutputStream? = null
        try {
            input = FileInputStream(source)
            out = FileOutputStream(target)
            val buf = ByteArray(1024)
            var len = 0
            while ((input.read(buf).also { len = it }) > 0) {
                out.write(buf, 0, len)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                input?.close()
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

    }


    fun base64ToBitmap(base64Data: String): Bitmap? {
        // Example: a 256 MB heap limit is 262144 KB, giving a cacheSize of 32768 KB.
        if (cacheSize == 0) {
            //获取系统分配给每个应用程序的最大内存
            val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            //取1/8最大内存作为最大缓存
            cacheSize = maxMemory / 8
        }
        if (mMemoryCache == null) {
            mMemoryCache = object : LruCache<String, Bitmap>(cacheSize) {
                override fun sizeOf(key: String, bitmap: Bitmap?): Int {
                    // 重写此方法来衡量每张图片的大小，默认返回图片数量。
                    return bitmap!!.byteCount / 1024
                }
            }
        }
        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        try {
            val bmpRet = mMemoryCache?.get(base64Data)
            if (bmpRet != null) {
                bitmap = bmpRet
            }
            // A cache hit returns early, but the finally block still runs and calls System.gc.
            if (bitmap != null) {
                return bitmap
            }
            val bytes: ByteArray
            bytes = Base64.decode(base64Data, Base64.DEFAULT)

            val options = BitmapFactory.Options()
            // Scratch buffer for decoding, allocated again on every cache miss.
            options.inTempStorage = ByteArray(1024 * 1024 * 5)//5M
            inputStream = ByteArrayInputStream(bytes)
            val softRef = SoftReference(
                BitmapFactory.decodeStream(inputStream, null, options)
            )

            bitmap = softRef.get()
            softRef.clear()
            // If decoding produced null, LruCache.put throws on the null value; the catch prints
            // it and null is returned.
            mMemoryCache?.put(base64Data, bitmap)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                //再次调用GC时，会把软引用指向的图片回收，实现缓存的功能
                System.gc()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return bitmap
    }

    fun getBitmap(context: Context, resId: Int): Bitmap {
        val opts = BitmapFactory.Options()
        val value = TypedValue()
        // Opening the raw resource fills value with the resource's density; the stream is closed
        // at once.
        context.resources.openRawResource(resId, value).close()
        // Matching the target density to the source density, with inScaled false, decodes at
        // native pixel size rather than scaling to the screen.
        opts.inTargetDensity = value.density
        opts.inScaled = false
        return BitmapFactory.decodeResource(context.resources, resId, opts)
    }

}
