/*
 * Subscribes on RxJava's shared single-thread scheduler and emits on the Android main thread.
 */
package com.talrivel.zhongkaopai.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SingleMainScheduler<T> private constructor() : BaseScheduler<T>(Schedulers.single(), AndroidSchedulers.mainThread())
