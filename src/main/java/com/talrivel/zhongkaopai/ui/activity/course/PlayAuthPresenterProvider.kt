/*
 * Supplies a new PlayAuthPresenter on each invoke call, never reusing an instance.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.zhongkaopai.mvp.presenter.PlayAuthPresenter

object PlayAuthPresenterProvider : Function0<PlayAuthPresenter> {
    override fun invoke(): PlayAuthPresenter = PlayAuthPresenter()
}
