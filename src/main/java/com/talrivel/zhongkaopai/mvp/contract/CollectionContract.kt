/*
 * Lets a view page through the user's collection list and remove entries, either by ids or all at
 * once, with results returned as a CollectionBean or a MessageBean.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.CollectionBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean

interface CollectionContract {
    interface Presenter {
        /*
        * 获取收藏列表
        * */
        fun queryUserCollectionList(pageNo: Int, pageSize: Int)

        /*
       * 取消收藏(单个)
       * */
        fun deleteUserBatchByIds(ids: String)

        /*
        * 清空收藏（批量）
        * */
        fun deleteUserCourseCollectionAll()
    }

    interface View : IBaseView {
        /*
        * 显示错误
        * */
        fun showError(msg: String, errorCode: Int)

        fun setCollectionList(collectionBean: CollectionBean)

        fun setMeesage(messageBean: MessageBean)
    }
}
