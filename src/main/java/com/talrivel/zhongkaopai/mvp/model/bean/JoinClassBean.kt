/*
 * Response holder whose nullable result names the teacher, school and class, plus a type and class
 * id.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class JoinClassBean(
		val code : String?,
		val message : String?,
		val result : mResult?
){
	data class mResult(
			val teacherName : String?,
			val schoolName : String?,
			val className : String?,
			val type : Int?,
			val classId : Int?
	)
}
