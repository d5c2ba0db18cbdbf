/*
 * Base of the read-aloud steps of the symbol lesson. Subclasses give the prompt (task) and the
 * words (text); this class builds the screen and drives recording through the host
 * StudyPhoneticSymbolActivity. As the activity's OnRecordingListener, it switches the button
 * between record and pause in onRecordingStart and onRecordingStop. onRecordingResult shows the
 * scores and keeps the recording's url for the replay button.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.media.MediaPlayer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.mvp.model.bean.RecordingResultBean
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil

/**
 * A read-aloud step of the phonetic symbol lesson: the learner records [text], the activity's
 * evaluation scores it, and the total and each word's score are shown; the recording can be
 * replayed.
 */
abstract class StudyPhoneticSymbolRecordFragment : BaseAppFragment(), StudyPhoneticSymbolActivity.OnRecordingListener {

    /**
     * Null until a scored result arrives; until then the score button shows a toast instead of
     * replaying.
     */
    private var audioFile: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_phonetic_symbol_record
    }

    override fun lazyLoad() {

    }

    /** The words to read aloud, from the lesson's data. */
    abstract fun text(activity: StudyPhoneticSymbolActivity): String?

    /** What this step asks the learner to do. */
    abstract fun task(): String

    override fun initView() {
        // Any other host activity makes this cast throw.
        val activity = activity as StudyPhoneticSymbolActivity
        val text = text(activity)
        requireView().findViewById<TextView>(R.id.textView_1).text =
            "${activity.title_2}:${activity.phonetic_symbols}\n${task()}"
        requireView().findViewById<TextView>(R.id.textView_2).text = text
        // Starts idle: the recording bar is hidden and the result area is shown.
        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE
        context?.let {
            Glide.with(it).asGif().load(R.mipmap.recording).into(requireView().findViewById<ImageView>(R.id.imageView))
        }
        requireView().findViewById<ImageView>(R.id.imageView_2).setOnClickListener {
            // Stops any replay so it does not play over the new recording.
            MediaPlayerUtil.getInstance().stop()
            // Nothing happens while isPermission returns false.
            if (activity.isPermission(text)) {
                // The tag set by onRecordingStart and onRecordingStop gives the state. "pause"
                // means a recording is running, so the tap stops it; otherwise the tap starts one.
                // The UI switches before startOrStop is called.
                if (requireView().findViewById<ImageView>(R.id.imageView_2).tag == "pause") onRecordingStop()
                else onRecordingStart()
                activity.startOrStop(text)
            }
        }
        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).setOnClickListener {
            // Tapping the recording bar ends the recording and returns to the idle layout.
            activity.startOrStop(text)
            onRecordingStop()
        }
        requireView().findViewById<TextView>(R.id.imageView_3).setOnClickListener {
            if (audioFile == null) {
                Toast.makeText(context, "还没有录制音频哦", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            MediaPlayerUtil.getInstance().start(audioFile)
            MediaPlayerUtil.getInstance().setOnListener(object : MediaPlayerUtil.OnListener {
                override fun onPrepared(duration: Int) {
                }

                override fun onCompletion() {
                }

                override fun onSeekComplete() {
                }

                override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int) {
                }
            })
        }
    }

    override fun onRecordingStart() {
        requireView().findViewById<ImageView>(R.id.imageView_2).setImageResource(R.mipmap.ic_phonetic_symbol_record_pause)
        requireView().findViewById<ImageView>(R.id.imageView_2).tag = "pause"
        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.INVISIBLE
    }

    override fun onRecordingStop() {
        requireView().findViewById<ImageView>(R.id.imageView_2).setImageResource(R.mipmap.ic_phonetic_symbol_record_play)
        requireView().findViewById<ImageView>(R.id.imageView_2).tag = "play"
        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE
    }

    override fun onRecordingResult(bean: RecordingResultBean?, url: String?) {
        if (bean == null) return
        // The score is cut to a whole number, e.g. 87.6 shows "87" over "分"; a null score leaves
        // only "分".
        requireView().findViewById<TextView>(R.id.imageView_3).text = "${bean.score?.toInt()?.toString() ?: ""}\n分"
        val words = StringBuilder()
        // Only the first line's words count, and words of type 7 are left out. Each word is
        // written as its text and score, e.g. "cat 90  hat 75".
        bean.lines?.firstOrNull()?.words?.filter { it.type != 7 }?.forEach {
            words.append(it.text).append(' ').append(it.score?.toInt()?.toString() ?: "").append("  ")
        }
        requireView().findViewById<TextView>(R.id.textView_3).text = words.toString().trim()
        // Kept for replay; a null url means the replay button keeps showing its toast.
        audioFile = url
    }

    override fun onRecordingVolume() {

    }

    override fun onRecordingAudioData(audioBuf: ByteArray?, offset: Int, length: Int) {

    }
}
