/*
 * Pairs question-bank lookups with view setters that each receive the matching bean, running from
 * provinces through subjects and versions to node lists and test papers. The version lookup takes
 * a gradeId and a subject string. A nodeCode then keys both the list query and the paper query.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBackListBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBankVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.SubjectCourseFilterBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestPaperBean

interface QuestionBankContract {
    interface View : IBaseView {
        fun setProvince(bean: ProvinceBean)//开通省份
        fun setSubjectList(bean: SubjectCourseFilterBean)//学科列表
        fun setQuestionBankVersionBean(bean: QuestionBankVersionBean)//科目版本
        fun setQuestionBankListBean(bean: QuestionBackListBean)//科目列表
        fun setQuestionBankTestPagerBean(index: Int, bean: TestPaperBean)//科目试卷
    }

    interface Presenter {
        fun requestProvince()//获取开通省份
        fun getSubjectList(id: Int)//获取学科列表
        fun getQuestionBankVersionBean(gradeId: String, subjectString: String)//获取科目版本
        fun getQuestionBankListBean(nodeCode: String)//获取科目列表
        /**
         * index also appears on setQuestionBankTestPagerBean, so a paper list can be matched to
         * the request that asked for it.
         */
        fun getQuestionBankTestPagerBean(index: Int, paperTypeId: String, nodeCode: String)//获取相关试卷列表
    }
}
