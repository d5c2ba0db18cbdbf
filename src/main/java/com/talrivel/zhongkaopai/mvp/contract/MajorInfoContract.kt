/*
 * Loads the list of majors for a majorLevel and the subject list for a majorId, both passed as
 * Strings, and hands each bean to the view or reports an error.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MajorListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MajorSubjectListBean

interface MajorInfoContract {
    interface Presenter {
        /*
     * 获取专业列表
     * */
        fun majorList(majorLevel:String)
        /*
      * 获取科目列表
      * */
        fun majorSubjectList(majorId:String)

    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setmajorList(majorListBean:MajorListBean)
        fun setmajorSubjectList(majorSubjectListBean:MajorSubjectListBean)
    }
}
