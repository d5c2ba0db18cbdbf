/*
 * Plays the fragment's stored recording through the shared player, or shows a toast when there is
 * none. Through RingListener, the ring circleProgressView6 fills over the playback and empties
 * when it ends.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.view.View
import android.widget.Toast
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil

/**
 * Replays the learner's own recording of the sentence, if there is one.
 */
class PlayOwnRecordingClickListener(private val fragment: HearPlayActivity.HearPlayFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.bean.recordingUrl == null) {
            Toast.makeText(fragment.context, "还没有录制音频哦", Toast.LENGTH_SHORT).show()
            return
        }
        MediaPlayerUtil.getInstance().start(fragment.bean.recordingUrl)
        MediaPlayerUtil.getInstance().setOnListener(
            PlayReferenceAudioClickListener.RingListener(fragment, R.id.circleProgressView6))
    }
}
