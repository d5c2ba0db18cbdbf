/*
 * Loading show and hide contract that a presenter calls on its attached view.
 */
package com.talrivel.librarys.base

/**
 * Describe:MVP 视图基类
 *
 */
interface IBaseView {

    fun showLoading()

    fun dismissLoading()
}
