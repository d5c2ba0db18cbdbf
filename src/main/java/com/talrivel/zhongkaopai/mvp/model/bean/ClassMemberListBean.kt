/*
 * Holds a class-member response: a code, a message and a result with class details, student and
 * teacher counts, and members.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class ClassMemberListBean(
    val code: String?,
    val message: String?,
    val result: mResult?
) {
    data class mResult(
        var myClass: mClassInfo?,
        val StudentCount: Int?,
        val teacherCount: Int?,
        val classMemberList: ArrayList<ClassMember>
    ) {
        data class ClassMember(
                val id: Int?,
                val type: Int?,
                val name: String?,
                val headIndex: Int?,
                val subject: String?
        )

        data class mClassInfo(
                val className: String?,
                val teacherName: String?,
                val classId: Int?
        )
    }
}
