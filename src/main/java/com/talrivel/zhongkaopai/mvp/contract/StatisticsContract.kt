/*
 * Pairs numbered statistics queries with view setters that carry the same number. getList takes no
 * arguments and yields a PanelBean, while each of the six others takes a classId and a date. The
 * odd-numbered setters take a StatisticsListBean and the even-numbered ones take a
 * StatisticsRankBean, and the view has no error callback.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.PanelBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsListBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean

interface StatisticsContract {
    interface View : IBaseView {

        fun setList(bean: PanelBean)

        fun setList1(bean: StatisticsListBean)

        fun setList2(bean: StatisticsRankBean)

        fun setList3(bean: StatisticsListBean)

        fun setList4(bean: StatisticsRankBean)

        fun setList5(bean: StatisticsListBean)

        fun setList6(bean: StatisticsRankBean)
    }

    interface Presenter {
        fun getList()

        fun getList1(classId: String, date: String)

        fun getList2(classId: String, date: String)

        fun getList3(classId: String, date: String)

        fun getList4(classId: String, date: String)

        fun getList5(classId: String, date: String)

        fun getList6(classId: String, date: String)
    }
}
