/*
 * RxJava error handler that discards the throwable and shows a fixed toast saying video
 * information could not be fetched.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.librarys.ext.show

import io.reactivex.functions.Consumer

internal object DownloadCourseErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        "视频信息获取失败".show()
    }
}
