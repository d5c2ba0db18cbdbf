/*
 * Joins a class by token and fills in subjects through insertMember, with member info or a message
 * returned to the view.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.JoinClassBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean

interface JoinClassContract {
    interface Presenter {
        /*
     * 加入班级
     * */
        fun insertMemberInfo(token:String)
        /*
     * 填报学科
     * */
        fun insertMember(type:Int,classId:Int,subject:String?=null)
    }
    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setMemberInfo(joinClassBean:JoinClassBean)
        fun setMeesage(messageBean:MessageBean)


    }
}
