/*
 * Holds one task's details; every field is nullable except type and questionCount, which default
 * to "1" and 0 when omitted.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class WorkDetailsBean(
    val id: Int?,
    val name: String?,
    val headIndex: Int?,
    val taskName: String?,
    val classId: Int?,
    val teacherId: String?,
    val imgUrl: String?,
    val content: String?,
    val taskStatus: String?,
    val lastSubmitTime: String?,
    val createTime: String?,
    val updateTime: String?,

    val type:String="1",//类型
    val questionCount:Int=0//题目数量



)
