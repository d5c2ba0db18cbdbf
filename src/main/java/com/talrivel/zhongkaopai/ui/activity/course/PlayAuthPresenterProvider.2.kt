package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.zhongkaopai.mvp.presenter.PlayAuthPresenter

/**
 * Each call builds a new PlayAuthPresenter, and none is cached or shared.
 */
object PlayAuthPresenterProvider : () -> PlayAuthPresenter {
    override fun invoke(): PlayAuthPresenter {
        return PlayAuthPresenter()
    }
}
