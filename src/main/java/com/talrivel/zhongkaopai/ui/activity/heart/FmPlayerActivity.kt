/*
 * Plays one radio item. start asks for its details and the ranking together. The details fill the
 * header and, when an audio code is present, trigger the play-auth request whose first address the
 * play button uses. A tap starts the audio until the player reports it is prepared, and later taps
 * toggle play and pause. onDestroy detaches the presenter and releases the player.
 */
package com.talrivel.zhongkaopai.ui.activity.heart

import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.AudioPlayerContract
import com.talrivel.zhongkaopai.mvp.model.bean.AudioInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.AudioPlayAuthBean
import com.talrivel.zhongkaopai.mvp.model.bean.RadioRankBean
import com.talrivel.zhongkaopai.mvp.presenter.AudioPlayerPresenter
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil

/**
 * 心灵FM player (extra "mId", the radio id): the radio's cover, name, author, description and
 * plays, its place in the ranking, and play/pause of its audio, whose address comes from the
 * play-auth request.
 */
class FmPlayerActivity : BaseAppActivity(), AudioPlayerContract.View {

    private val presenter = AudioPlayerPresenter()
    /**
     * Stays -1 when the extra is missing, and that value is still sent with the requests and
     * matched against the ranking ids.
     */
    private var mId = -1
    /**
     * Null until setAudioPlayAuth fills it, so taps before then do nothing.
     */
    private var playUrl: String? = null
    /**
     * Becomes true only in onPrepared and goes back to false on completion or error, so the next
     * tap starts the address again.
     */
    private var prepared = false

    override fun layoutId(): Int = R.layout.activity_fm_player

    override fun initData() {
        mId = intent.getIntExtra("mId", -1)
        presenter.attachView(this)
    }

    override fun initView() {
        findViewById<TextView>(R.id.nav_title).text = "心灵FM"
        findViewById<LinearLayout>(R.id.nav_back).onCommonClick { finish() }
        findViewById<ImageView>(R.id.iv_play).onCommonClick { playOrPause() }
    }

    override fun start() {
        presenter.requestAudioInfo(mId)
        presenter.queryRadioRank()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        MediaPlayerUtil.getInstance().release()
    }

    private fun playOrPause() {
        val url = playUrl ?: return
        val player = MediaPlayerUtil.getInstance()
        // The first tap, or one after completion or an error, registers the listener and starts
        // the address, then returns without toggling.
        if (!prepared) {
            player.setOnListener(object : MediaPlayerUtil.OnListener {
                override fun onPrepared(duration: Int) {
                    prepared = true
                    findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_pause)
                }

                override fun onCompletion() {
                    prepared = false
                    findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_start)
                }

                override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int) {
                    prepared = false
                    "播放失败".show()
                }

                override fun onSeekComplete() {
                }
            })
            player.start(url)
            return
        }
        player.startOrPause()
        findViewById<ImageView>(R.id.iv_play).setImageResource(
            if (player.isPlaying() == true) R.mipmap.ic_download_pause else R.mipmap.ic_download_start)
    }

    override fun setAudioInfo(audioInfoBean: AudioInfoBean) {
        // Only the first result is used; a null or empty result leaves the header as the layout
        // had it.
        val info = audioInfoBean.result?.firstOrNull() ?: return
        info.appCoverUrl?.let { findViewById<ImageView>(R.id.iv_cover).loadUrl(it) }
        findViewById<TextView>(R.id.tv_title).text = info.radioName
        findViewById<TextView>(R.id.tv_author).text = info.author
        findViewById<TextView>(R.id.tv_desc).text = info.desc
        findViewById<TextView>(R.id.tv_viewCount).text = "${info.viewCount ?: 0}次播放"
        // Without an audio code no play-auth request goes out, so playUrl stays null and the play
        // button does nothing.
        info.audioCode?.let { presenter.requestAudioPlayAuth(it) }
    }

    override fun setAudioPlayAuth(audioPlayAuthBean: AudioPlayAuthBean) {
        playUrl = audioPlayAuthBean.result?.playInfoList?.firstOrNull()?.playURL
    }

    override fun setRadioRank(radioRankBean: RadioRankBean) {
        val rank = radioRankBean.result?.indexOfFirst { it.id == mId } ?: -1
        // indexOfFirst is zero-based, so a radio at index 2 shows 排行第3名; no match, or a null list,
        // gives -1 and the not-ranked text.
        findViewById<TextView>(R.id.tv_rank).text = if (rank < 0) "暂未上榜" else "排行第${rank + 1}名"
    }

    override fun showError(msg: String, errorCode: Int) {
        msg.show()
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }
}
