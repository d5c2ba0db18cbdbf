/*
 * Nested data classes hold one response: a code and message plus a result that carries counters, a
 * list of chapter records and the subject, grade and version lists for filtering. Nearly every
 * property is nullable, so readers must handle null.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class CourseChapterListBean(val code: String?, val msg: String?, val result: mResult?) {
    data class mResult(val total: Int?, val size: Int?, val pages: Int?, val current: Int?, val records: ArrayList<mRecordsDetails>?,val filter: mFilterDetails?) {
        data class mRecordsDetails(val id: String?, val courseChapterName: String?, val gradeId: Int?, val subjectId: Int?, val typeId: Int?, val versionId: Int?,
                                   val appCoverUrl: String?, val viewCount: Int?, val pitchNumber: Int?)
        data class mFilterDetails(val subjectList: ArrayList<mSubject>?, val gradeList: ArrayList<mGrade>?,val versionList: ArrayList<mVersion>?) {
            data class mSubject(val subjectId: Int?, val subjectName: String?)
            /**
             * gradeName is the only non-nullable property here, so a null value cannot be stored
             * in it.
             */
            data class mGrade(val greatId: Int?, val gradeName: String)
            data class mVersion(val versionId: Int?, val versionName: String?)
        }
    }
}
