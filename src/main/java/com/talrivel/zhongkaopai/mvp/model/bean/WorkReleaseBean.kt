/*
 * Response envelope whose single result is a WorkDetailsBean rather than a list.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class WorkReleaseBean(val code: String?, val message: String?, val result: WorkDetailsBean?)
