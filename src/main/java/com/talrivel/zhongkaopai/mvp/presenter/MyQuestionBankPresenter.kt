/*
 * Loads paged practice records and test-paper records for a subject and hands each page to the
 * view. Both methods read and advance the same page field, which starts at 1. The field only
 * increases after a successful response. A failure shows a Toast with the error message and leaves
 * the page as it was.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import android.widget.Toast
import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.mvp.contract.MyQuestionBankContract
import com.talrivel.zhongkaopai.mvp.model.QuestionBankModel

class MyQuestionBankPresenter : BasePresenter<MyQuestionBankContract.View>(), MyQuestionBankContract.Presenter {
    private val model: QuestionBankModel by lazy {
        QuestionBankModel()
    }
    /**
     * Next page to request, shared by both record lists. Nothing in this class resets it.
     */
    var page = 1

    override fun getPractiseRecord(subject: String) {
        val disposable1 = model.questionRecordList(subject,  page)
                .subscribe({
                    mRootView?.apply {
                        setPractiseRecord(it)
                    }
                    // The page advances only after the view has received the data. A failed
                    // request therefore keeps the same page and retries it on the next call.
                    page++
                    mRootView?.apply {
                        dismissLoading()
                    }
                }, {
                    // Errors appear as a Toast through the application context, not through the
                    // view.
                    Toast.makeText(MyApplication.context, "错误" + it.message, Toast.LENGTH_SHORT).show()
                    mRootView?.apply {
                        dismissLoading()
                    }
                })
        addSubscription(disposable1)
    }

    override fun getTestPaperRecord(subject: String) {
        val disposable1 = model.paperRecordList(subject, page)
                .subscribe({
                    mRootView?.apply {
                        setTestPaperRecord(it)
                    }
                    page++
                    mRootView?.apply {
                        dismissLoading()
                    }
                }, {
                    Toast.makeText(MyApplication.context, "错误" + it.message, Toast.LENGTH_SHORT).show()
                    mRootView?.apply {
                        dismissLoading()
                    }
                })
        addSubscription(disposable1)

    }


}
