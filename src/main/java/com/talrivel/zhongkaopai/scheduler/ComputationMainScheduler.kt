/*
 * Subscribes on RxJava's computation pool and emits on the Android main thread.
 */
package com.talrivel.zhongkaopai.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ComputationMainScheduler<T> private constructor() : BaseScheduler<T>(Schedulers.computation(), AndroidSchedulers.mainThread())
