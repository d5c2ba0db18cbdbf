/*
 * Nested data classes for one response: a code and message wrap a result of paging counters plus a
 * list of information records.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class InformationListBean(
	val code: String?,
	val message: String?,
	val result: mResult
) {
	/**
	 * Every field here is nullable, so a missing counter or records list reads as null rather than
	 * zero or empty.
	 */
	data class mResult(
			val offset : Int?,
			val limit : Int?,
			val total : Int?,
			val size : Int?,
			val pages : Int?,
			val current : Int?,
			val searchCount : Boolean?,
			val openSort : Boolean?,
			val records : MutableList<InfoListDetailsBean>?
	) {
		data class InfoListDetailsBean(
				val id : Int?,
				val informationName : String?,
				val typeId : Int?,
				val synopsis : String?,
				val content : String?,
				val author : String?,
				val viewCount : Int?,
				val appCoverUrl : String?,
				val pcCoverUrl : String?,
				val createTime : String?

		)
	}
}
