/*
 * Serves the personal page: the presenter fetches user info, panel counts and red-dot reminders,
 * and the view gets a RegisteredBean, a UserStudyInfoBean or a RemindCountBean in return, or an
 * error with a message and code.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.RemindCountBean
import com.talrivel.zhongkaopai.mvp.model.bean.UserStudyInfoBean

interface MineContract {
    interface Presenter {
        /*
        * 获取个人信息
        * */
        fun requestUserInfo()

        /*
        * 获取用户面板个数
        * */
        fun queryUserPanelCount()

        /*
        * 获取红点信息
        * */
        fun queryRedMessage()


    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setUserInfo(messageBean: RegisteredBean)
        fun setPanelCount(userStudyInfoBean: UserStudyInfoBean)
        fun setRedMessage(remindCountBean: RemindCountBean)



    }
}
