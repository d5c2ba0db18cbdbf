/*
 * Pairs a paged study-record query with a view that receives a RecordBean, or an error message and
 * code.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.RecordBean

interface RecordContract {
    interface View : IBaseView {

        fun setRecordList(recordBean: RecordBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        fun queryUserRecordStudy(pageNo: Int, pageSize: Int)
    }
}
