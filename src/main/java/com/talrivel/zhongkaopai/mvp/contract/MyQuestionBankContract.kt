/*
 * Fetches practice records and test paper records for one subject. Unlike the other contracts
 * here, its View declares no showError, so only the two result setters are defined.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MyPractiseRecordBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyTestPaperRecordBean

interface MyQuestionBankContract {

    interface Presenter {
        /**
         * 获取练习记录
         */
        fun getPractiseRecord(subject:String)

        /**
         * 获取试卷记录
         */
        fun getTestPaperRecord(subject:String)
    }

    interface View : IBaseView {
        fun setPractiseRecord(bean:MyPractiseRecordBean)

        fun setTestPaperRecord(bean:MyTestPaperRecordBean)
    }
}
