/*
 * Pairs two parameterless fetches and one fetch by id with view setters that each take the
 * matching bean. Unlike most contracts here, this view has no showError callback.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.EnglishListBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolListBean

interface PhoneticSymbolContract {
    interface View : IBaseView {
        fun setEnglishList(bean: EnglishListBean)
        fun setPhoneticSymbolList(bean: PhoneticSymbolListBean)
        fun setPhoneticSymbol(bean: PhoneticSymbolBean)
    }

    interface Presenter {
        fun getEnglishList()
        fun getPhoneticSymbolList()
        fun getPhoneticSymbol(id: Int)
    }
}
