/*
 * Pairs a presenter that fetches audio info by id, play authorization by audio code and the radio
 * ranking with a view that gets each result back as its own bean, or an error as a message and
 * numeric code.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.AudioInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.AudioPlayAuthBean
import com.talrivel.zhongkaopai.mvp.model.bean.RadioRankBean

interface AudioPlayerContract {

    interface Presenter {
        /**
         * 获取AudioInfo
         */
        fun requestAudioInfo(id: Int)

        /**
         * 获取AudioPlayAuth
         */
        fun requestAudioPlayAuth(audioCode:String)

        /**获取电台排行榜*/
        fun queryRadioRank()
    }

    interface View : IBaseView {
        fun showError(msg: String,errorCode: Int)

        fun setAudioInfo(audioInfoBean: AudioInfoBean)

        fun setAudioPlayAuth(audioPlayAuthBean: AudioPlayAuthBean)

        fun setRadioRank(radioRankBean: RadioRankBean)
    }
}
