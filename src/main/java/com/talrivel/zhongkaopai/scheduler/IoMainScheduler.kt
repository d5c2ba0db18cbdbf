/*
 * Subscribes on RxJava's I/O pool and emits on the Android main thread.
 */
package com.talrivel.zhongkaopai.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainScheduler<T> : BaseScheduler<T>(Schedulers.io(), AndroidSchedulers.mainThread())
