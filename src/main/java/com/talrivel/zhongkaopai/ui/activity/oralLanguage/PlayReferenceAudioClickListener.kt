package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.media.MediaPlayer
import android.view.View
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil
import com.talrivel.zhongkaopai.widget.CircleProgressView

/**
 * Plays the sentence's reference audio; the ring around the button runs for the audio's length.
 */
class PlayReferenceAudioClickListener(private val fragment: HearPlayActivity.HearPlayFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MediaPlayerUtil.getInstance().start(fragment.bean.audioUrl)
        MediaPlayerUtil.getInstance().setOnListener(RingListener(fragment, R.id.circleProgressView4))
    }

    /**
     * Fills the ring with [ringId] over the playback and clears it at the end.
     */
    class RingListener(private val fragment: HearPlayActivity.HearPlayFragment, private val ringId: Int) :
        MediaPlayerUtil.OnListener {
        override fun onPrepared(duration: Int) {
            fragment.view?.findViewById<CircleProgressView>(ringId)?.apply {
                setProgress(100F)
                setColor("#6A9EFF")
                startAnimator(duration)
            }
        }

        override fun onCompletion() {
            fragment.view?.findViewById<CircleProgressView>(ringId)?.apply {
                setProgress(0F)
                postInvalidate()
            }
        }

        override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int) {
        }

        override fun onSeekComplete() {
        }
    }
}
