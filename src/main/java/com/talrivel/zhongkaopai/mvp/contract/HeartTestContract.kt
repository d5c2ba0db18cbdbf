/*
 * Drives the test feature: the presenter pages test categories, loads one test's details and
 * questions, syncs test data and records scores, while the view gets each bean back. Only
 * setMessage takes a MessageBean, the type a recorded score would come back as.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.HeartTestBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestDetailsBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestQuestionBean

interface HeartTestContract {
    interface Presenter {
        /*
      * 获取关怀港湾测试分类
      * */
        fun requestHeartTest(pageNo: Int, pageSize: Int)
        /*
        * 获取测评详情
        * */
        fun requestTestInfo(id: Int)
        /*
        * 获取测评题目
        * */
        fun requestTestQuestionsList(id: Int)
        /*
        * 添加测评记录
        * */
        fun addRecord(testId: Int, score: Int)
        /*
        * 数据同步测评信息
        * */
        fun querySYTestInfo()
        /*
        * 数据同步明学课
        * */
        fun queryQuestionsList()
        /*
       * 添加明学课测评记录
       * */
        fun courseaddRecord(score: Int)
        /**
         * 添加VIP测评记录
         */
        fun vipaddRecord(score: Int)
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setHeartTest(heartTestBean: HeartTestBean)
        fun setTestInfo(testDetailsBean: TestDetailsBean)
        fun setQuestionList(testQuestionBean: TestQuestionBean)
        /**
         * setMessage is the one view method here taking a MessageBean.
         */
        fun setMessage(messageBean: MessageBean)
    }
}
