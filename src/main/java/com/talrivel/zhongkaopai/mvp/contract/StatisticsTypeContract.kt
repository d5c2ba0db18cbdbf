/*
 * Pairs the ranking statistics view and presenter: three getListN requests, each taking a class id
 * and optional date, all report back through the single setList callback.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean

interface StatisticsTypeContract {
    interface View : IBaseView {
        fun setList(bean: StatisticsRankBean)
    }

    interface Presenter {
        fun getList1(classId: String, nearlyDate: String?=null)
        fun getList2(classId: String, nearlyDate: String?=null)
        fun getList3(classId: String, nearlyDate: String?=null)
    }

}
