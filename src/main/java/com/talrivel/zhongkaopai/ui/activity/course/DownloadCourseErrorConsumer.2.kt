package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.librarys.ext.show

import io.reactivex.functions.Consumer

/**
 * Shows one fixed message for any error; the throwable, which may be null, is not read.
 */
object DownloadCourseErrorConsumer : Consumer<Throwable>{
    override fun accept(t: Throwable?) {
        show("视频信息获取失败")
    }

}
