/*
 * Loads the phonetic symbol list, a single phonetic symbol by id, and the English list from the
 * model, and passes each result to the matching view setter. These calls do not check that a view
 * is attached. Failures are shown as a short Toast through the application context with the
 * throwable's message rather than through the view.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import android.widget.Toast
import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.mvp.contract.PhoneticSymbolContract
import com.talrivel.zhongkaopai.mvp.model.PhoneticSymbolModel
import com.talrivel.zhongkaopai.mvp.model.bean.EnglishListBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolListBean
import io.reactivex.functions.Consumer

class PhoneticSymbolPresenter:BasePresenter<PhoneticSymbolContract.View>(), PhoneticSymbolContract.Presenter {

    /**
     * Built lazily on the first request.
     */
    private val model by lazy { PhoneticSymbolModel() }

    override fun getPhoneticSymbolList() {
        val disposable = model.getPhoneticSymbolList()
                .subscribe({ t: PhoneticSymbolListBean ->
                    mRootView?.run {
                        setPhoneticSymbolList(t)
                    }
                }, Consumer { t: Throwable ->
                    Toast.makeText(MyApplication.context, "错误" + t.message, Toast.LENGTH_SHORT).show()
                })
        addSubscription(disposable)
    }

    /**
     * Only this request shows a loading indicator, so both branches dismiss it: after
     * setPhoneticSymbol on success, and after the Toast on failure.
     */
    override fun getPhoneticSymbol(id: Int) {
        mRootView?.showLoading()
        val disposable = model.getPhoneticSymbol(id)
                .subscribe({ t: PhoneticSymbolBean ->
                    mRootView?.run {
                        setPhoneticSymbol(t)
                        dismissLoading()
                    }
                }, Consumer { t: Throwable ->
                    Toast.makeText(MyApplication.context, "错误" + t.message, Toast.LENGTH_SHORT).show()
                    // Uses mRootView? because the view may be null by the time the error arrives.
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

    override fun getEnglishList() {
        // A failure here only raises a Toast; the view receives nothing.
        val disposable = model.getEnglishList().subscribe(Consumer { t: EnglishListBean ->
            mRootView?.run {
                setEnglishList(t)
            }
        }, Consumer {
            Toast.makeText(MyApplication.context, "错误" + it.message, Toast.LENGTH_SHORT).show()
        })
        addSubscription(disposable)
    }

}
