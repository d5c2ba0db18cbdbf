/*
 * RxJava consumer that ignores the throwable and always shows one fixed failure message.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.librarys.ext.show

import io.reactivex.functions.Consumer

object GetDownloadAuthErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        "视频获取失败".show()
    }
}
