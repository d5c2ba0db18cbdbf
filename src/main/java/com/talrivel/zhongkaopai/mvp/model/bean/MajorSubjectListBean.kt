/*
 * Models a response of a code, a message and a result that pairs one major's details with its
 * subject entries.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class MajorSubjectListBean(
    val code: String?,
    val message: String?,
    val result: mResult?
) {
    /**
     * Subjects come as a list of lists, and both the outer list and each inner list may be null.
     */
    data class mResult(
        val majorInfo: MajorInfo?,
        val majorSubjectRes: List<List<MajorSubjectRes>?>?
    ) {
        data class MajorInfo(
            val id: Int?,
            val majorId: String?,
            val majorName: String?,
            val majorDesc: String?,
            val majorImgUrl: String?,
            val majorLevel: String?,
            val status: String?
        )
        data class MajorSubjectRes(
            val majorSubjectId: String?,
            val majorTypeId: String?,
            val majorSubjectName: String?,
            val majorTypeName: String?
        )
    }
}
