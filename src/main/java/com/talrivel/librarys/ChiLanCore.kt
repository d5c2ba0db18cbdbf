/*
 * Keeps the application Context for the whole library: init must run before anything reads
 * context, stores applicationContext instead of the passed object, and hands the context to
 * DisplayManager so it can cache screen metrics.
 */
package com.talrivel.librarys

import android.annotation.SuppressLint
import android.content.Context
import com.talrivel.librarys.utils.DisplayManager

/**
 * Describe:库的全局入口,Application 启动时调用 init 保存应用 Context
 *
 */
@SuppressLint("StaticFieldLeak")
object ChiLanCore {

    @JvmStatic
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
        DisplayManager.init(context)
    }
}
