/*
 * Not a data class, so equals compares references; every field defaults to null.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class WinterBean(

        val punchCardStatus: String? = null,
        val rowNum: Int? = null,
        val day: Int? = null

)
