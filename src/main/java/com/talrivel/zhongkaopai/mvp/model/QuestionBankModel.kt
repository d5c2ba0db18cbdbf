/*
 * Serves question bank screens: subject filters, textbook versions, node lists, paginated exam
 * paper queries, practice and paper records, and the province list. Every method forwards to
 * RetrofitManager.service and composes the result with SchedulerUtils.ioToMain(), and the class
 * holds no state. Both getQuestionBankTestPaperBean overloads end in the same queryExamDepotList
 * call.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MyPractiseRecordBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyTestPaperRecordBean
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBackListBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBankVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.SubjectCourseFilterBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestPaperBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class QuestionBankModel {
    fun getSubjectFilter(id: Int): Observable<SubjectCourseFilterBean> {
        return RetrofitManager.service.getSubjectFilter(id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getQuestionBankVersionBean(grade: String, subject: String): Observable<QuestionBankVersionBean> {
        return RetrofitManager.service.getQuestionBankVersionBean(grade, subject)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * This method calls bookNodeLowList, so the service method's name differs from this one.
     */
    fun getQuestionBankListBean(nodeCode: String): Observable<QuestionBackListBean> {
        return RetrofitManager.service.bookNodeLowList(nodeCode)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * This overload fixes pageSize at 4 and passes named arguments, so every other
     * queryExamDepotList parameter takes the service's defaults. For pageNo 3 it asks for page
     * number 3 with four papers per page.
     */
    fun getQuestionBankTestPaperBean(paperTypeId: String, nodeCode: String, pageNo: Int): Observable<TestPaperBean> {
        return RetrofitManager.service.queryExamDepotList(paperTypeId = paperTypeId, nodeCode = nodeCode, pageNo = pageNo, pageSize = 4)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * The general overload makes every filter optional, defaulting to null, and requires pageNo
     * and pageSize. Its arguments are passed by position, so their order must match
     * queryExamDepotList.
     */
    fun getQuestionBankTestPaperBean(id: Int? = null, paperTypeId: String? = null, grade: String? = null, nodeCode: String? = null, source: String? = null,
                                     paperName: String? = null, regionId: String? = null, year: String? = null, pageNo: Int, pageSize: Int): Observable<TestPaperBean> {
        return RetrofitManager.service.queryExamDepotList(id, paperTypeId, grade, nodeCode, source, paperName, regionId, year, pageNo, pageSize)
                .compose(SchedulerUtils.ioToMain())
    }

    fun questionRecordList(subject: String, pageNo: Int): Observable<MyPractiseRecordBean> {
        return RetrofitManager.service.questionRecordList(subject, pageNo)
                .compose(SchedulerUtils.ioToMain())
    }

    fun paperRecordList(subject: String, pageNo: Int): Observable<MyTestPaperRecordBean> {
        return RetrofitManager.service.paperRecordList(subject, pageNo)
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestProvince(): Observable<ProvinceBean> {
        return RetrofitManager.service.getprovince()
                .compose(SchedulerUtils.ioToMain())
    }
}
