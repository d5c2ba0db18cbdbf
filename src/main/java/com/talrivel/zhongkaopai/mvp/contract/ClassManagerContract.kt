/*
 * Defines the presenter and view for class management: the presenter lists, creates and updates
 * classes and requests verification codes or SMS, while the view receives each outcome.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean

interface ClassManagerContract {
    interface Presenter {
        /*
      * 获取班级列表
      * */
        fun reuestClassList()
        /*
     * 新建班级
     * */
        fun addClass( className:String, teacherName:String, teacherPhone:String, authCode:String, subject:String)
        /*
        * 更新班级信息
        * */
        fun updateClassInfo(classId:Int, className:String, teacherName:String, teacherPhone:String, authCode:String, subject:String)
        /*
        * 获取验证码
        * */
        fun getVerifyCode(phone:String)

        /*
      * 发送短信
      * */
        fun sendMsg(phone:String,code:String)
    }
    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setClassList(classListBean: ClassListBean)
        /**
         * setAddClass, setVerifyCode and setMsg all take a MessageBean, so the view tells these
         * results apart only by which method is called.
         */
        fun setAddClass(messageBean: MessageBean)
        fun setVerifyCode(messageBean: MessageBean)
        fun setMsg(messageBean: MessageBean)
    }
}
