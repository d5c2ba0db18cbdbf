/*
 * Forwards subject, version, province, question-list and test-paper lookups from the view to
 * QuestionBankModel and hands each result back to the attached view. Every method follows one
 * path: it calls the model, subscribes, and passes the emitted bean to the matching view setter.
 * On error it shows a short Toast with a fixed prefix plus the exception message. Each
 * subscription is registered with addSubscription, and because the view is reached through
 * mRootView?., a result that arrives with no view attached is dropped.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import android.widget.Toast
import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.mvp.contract.QuestionBankContract
import com.talrivel.zhongkaopai.mvp.model.QuestionBankModel

class QuestionBankPresenter : BasePresenter<QuestionBankContract.View>(),
        QuestionBankContract.Presenter {
    /**
     * Created on first use, so no model exists until the first request is made.
     */
    private val model: QuestionBankModel by lazy { QuestionBankModel() }


    override fun getSubjectList(id:Int) {
        val disposable1 = model.getSubjectFilter(id)
                .subscribe({ bean ->
                    mRootView?.setSubjectList(bean)
                }, { e ->
                    Toast.makeText(MyApplication.context, "错误" + e.message, Toast.LENGTH_SHORT)
                            .show()
                })
        addSubscription(disposable1)
    }

    override fun getQuestionBankVersionBean(gradeId: String, subjectString: String) {
        val disposable1 = model.getQuestionBankVersionBean(gradeId,subjectString )
            .subscribe({ bean ->
                mRootView?.setQuestionBankVersionBean(bean)
            }, { e ->
                Toast.makeText(MyApplication.context, "错误" + e.message, Toast.LENGTH_SHORT)
                    .show()
            })
        addSubscription(disposable1)
    }

    override fun getQuestionBankListBean(nodeCode:String) {
        val disposable1 = model.getQuestionBankListBean(nodeCode)
            .subscribe({ bean ->
                mRootView?.setQuestionBankListBean(bean)
            }, { e ->
                Toast.makeText(MyApplication.context, "错误" + e.message, Toast.LENGTH_SHORT)
                    .show()
            })
        addSubscription(disposable1)
    }

    override fun getQuestionBankTestPagerBean(position: Int, paperTypeId: String, nodeCode: String) {
        // Always sends the literal 1 as the last argument, and returns the caller's position with
        // the bean so the view knows which slot it fills.
        val disposable1 = model.getQuestionBankTestPaperBean(paperTypeId,nodeCode,1)
            .subscribe({ bean ->
                mRootView?.setQuestionBankTestPagerBean(position,bean)
            }, { e ->
                Toast.makeText(MyApplication.context, "错误" + e.message, Toast.LENGTH_SHORT)
                    .show()
            })
        addSubscription(disposable1)
    }

    override fun requestProvince() {
        val disposable1 = model.requestProvince()
            .subscribe({ bean ->
                mRootView?.setProvince(bean)
            }, { e ->
                Toast.makeText(MyApplication.context, "错误" + e.message, Toast.LENGTH_SHORT)
                    .show()
            })
        addSubscription(disposable1)
    }

    /**
     * This is declared without override, so it is outside the contract. Every filter may be
     * omitted and defaults to null; only pageNo and pageSize must be given, and all of them go to
     * the model in the same order.
     */
    fun getQuestionBankTestPaperBean(id:Int? = null,paperTypeId:String? = null, grade:String? = null,nodeCode:String? = null, source:String? = null,paperName:String? = null, regionId:String? = null , year:String? = null, pageNo:Int, pageSize:Int) {
        val disposable1 = model.getQuestionBankTestPaperBean(id,paperTypeId,grade,nodeCode,source,paperName,regionId,year,pageNo,pageSize)
            .subscribe({ bean ->
                mRootView?.setQuestionBankTestPagerBean(-1,bean)
                // Unlike the other methods here, this one passes -1 as the position and dismisses
                // the loading indicator on both the success and the error path.
                mRootView?.dismissLoading()
            }, { e ->
                Toast.makeText(MyApplication.context, "错误" + e.message, Toast.LENGTH_SHORT)
                    .show()
                mRootView?.dismissLoading()
            })
        addSubscription(disposable1)
    }
}
