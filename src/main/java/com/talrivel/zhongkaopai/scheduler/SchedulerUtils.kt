/*
 * Factory for the I/O-to-main transformer; each call returns a new instance.
 */
package com.talrivel.zhongkaopai.scheduler

object SchedulerUtils {

    fun <T> ioToMain(): IoMainScheduler<T> {
        return IoMainScheduler()
    }

}
