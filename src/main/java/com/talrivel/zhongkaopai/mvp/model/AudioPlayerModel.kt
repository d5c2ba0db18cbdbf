/*
 * Offers three stateless audio requests: the play ranking, details for one item by numeric id, and
 * a play authorization looked up by a string audio code. Each request goes to
 * RetrofitManager.service and is composed with SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.AudioInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.AudioPlayAuthBean
import com.talrivel.zhongkaopai.mvp.model.bean.RadioRankBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class AudioPlayerModel{
    //音频播放排行
    fun queryRadioRank(): Observable<RadioRankBean> {
        return RetrofitManager.service.queryRadioRank()
                .compose(SchedulerUtils.ioToMain())
    }
    //音频详情
    fun requestAudioInfo(id: Int): Observable<AudioInfoBean>{
        return RetrofitManager.service.queryRadioInfo(id)
                .compose(SchedulerUtils.ioToMain())
    }
    //音频播放凭证
    fun requestAudioPlayAuth(audioCode: String): Observable<AudioPlayAuthBean>{
        // Takes a string code rather than the numeric id used by requestAudioInfo, so the caller
        // must already hold that code.
        return RetrofitManager.service.getAudioPlayAuth(audioCode)
                .compose(SchedulerUtils.ioToMain())
    }
}
