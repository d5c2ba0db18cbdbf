/*
 * Pairs a paged work-list query with a view that receives a MyWorkBean, or an error message and
 * code.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkBean

interface MyWorkContract {
    interface View : IBaseView {

        fun setWorkList(myWorkBean: MyWorkBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        fun queryMyTaskList(pageNo: Int, pageSize: Int)
    }
}
