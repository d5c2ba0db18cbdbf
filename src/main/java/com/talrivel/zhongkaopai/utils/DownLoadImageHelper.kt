/*
 * Downloads an image by URL through Glide on an io thread and copies the downloaded file to a .jpg
 * named by the current date string in the default cache dir. It then opens DoodleViewActivity with
 * DoodleParams pointing at that copy, expecting a result under the caller's requestCode. The
 * stream is composed with SchedulerUtils.ioToMain() before the subscriber copies the file and
 * starts the activity.
 */
package com.talrivel.zhongkaopai.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.talrivel.librarys.utils.DateTimeUtils
import com.talrivel.librarys.utils.FileUtil
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import com.talrivel.zhongkaopai.ui.activity.mine.work.DoodleViewActivity
import cn.hzw.doodle.DoodleParams
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 描述　下载图片并打开涂鸦页面的工具类
 */
object DownLoadImageHelper {

    /**
     * Target size handed to downloadOnly; Glide fetches the source file for this size.
     */
    const val SIZE_WIDTH = 600
    const val SIZE_HEIGHT = 960

    //下载图片
    fun downLoadDoodleImage(mContext: Context, imgUrl: String, requestCode: Int) {
        // Emits one File, then completes. An exception from the blocking get() reaches the error
        // callback, which only prints it.
        Observable.create<File> { e ->
            e.onNext(Glide.with(mContext).load(imgUrl)
                .downloadOnly(SIZE_WIDTH, SIZE_HEIGHT).get())// 这里必须在子线程中进行
            e.onComplete()
        }.subscribeOn(Schedulers.io())
            .compose(SchedulerUtils.ioToMain())
            .subscribe({ file ->
                var newFile = File(FileUtil.getDefaultCacheDir(), DateTimeUtils.getCurrentDateString() + ".jpg")
                // The doodle screen works on this copy, so Glide's cache file is untouched. If two
                // calls get the same date string, the second copy overwrites the first.
                ImageUtil.copy(file, newFile)
                val params = DoodleParams()
                params.mImagePath = newFile.absolutePath
                params.mSavePath = FileUtil.getDefaultCacheDir()
                params.mSavePathIsDir = true
                // mContext must be an Activity, because it is cast to one to call
                // startActivityForResult; otherwise the cast throws.
                val intent = Intent(mContext, DoodleViewActivity::class.java)
                // The receiving activity must read the params under this same key.
                intent.putExtra("key_doodle_params", params)
                (mContext as Activity).startActivityForResult(intent, requestCode)
            }, { throwable ->
                throwable.printStackTrace()
            })
    }
}
