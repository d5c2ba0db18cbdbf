/*
 * Runs a pronunciation practice screen with three actions: play the reference audio from the host
 * activity's bean, toggle recording through the host activity, and replay the user's own
 * recording. It implements the activity's OnRecordingListener, and the host drives the screen
 * through it. onRecordingStart and onRecordingStop swap between the recording panel
 * (linearLayout_1) and the idle panel (linearLayout_2). onRecordingResult shows the score and
 * stores the recording URL in audioFile. Playback goes through the MediaPlayerUtil singleton, and
 * each play action registers a listener that animates its own progress ring. The imageView_2 tag
 * holds the toggle state, "play" or "pause", which the click handlers and the recording callbacks
 * keep in step.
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
import com.talrivel.zhongkaopai.widget.CircleProgressView

class StudyPhoneticSymbolFragment2 : BaseAppFragment(), StudyPhoneticSymbolActivity.OnRecordingListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_study_phonetic_symbol_fragment_2
    }



    /**
     * Holds the URL from the latest onRecordingResult. It stays null until a result arrives, and
     * while it is null the replay action only shows a toast.
     */
    private var audioFile: String? = null

    override fun lazyLoad() {

    }

    override fun initView() {
        // The screen starts idle, with the recording panel hidden and the idle panel shown, which
        // matches the "play" tag set below.
        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE

        // Glide.with needs a non-null context, so the animated GIF is loaded only while the
        // fragment has one.
        if (context != null) {
            Glide.with(context!!).asGif().load(R.mipmap.recording)
                .into(requireView().findViewById<ImageView>(R.id.imageView))

        }
        val activity: StudyPhoneticSymbolActivity = activity as StudyPhoneticSymbolActivity
        val builder: StringBuilder = StringBuilder()
        builder.append(activity.title_2).append(":").append(activity.phonetic_symbols)
        requireView().findViewById<TextView>(R.id.textView_1).text = builder
        requireView().findViewById<TextView>(R.id.textView_2).text = activity.phonetic_symbols
        // The tag tracks whether the record button currently shows "play" or "pause"
        requireView().findViewById<ImageView>(R.id.imageView_2).tag = "play"
        // Plays bean.result.audioUrl. onPrepared fills ring 4 to 100 and animates it over the
        // reported duration in the colour given, and onCompletion resets the ring to 0.
        requireView().findViewById<ImageView>(R.id.imageView_1).setOnClickListener {
            MediaPlayerUtil.getInstance().start(activity.bean?.result?.audioUrl)
            MediaPlayerUtil.getInstance().setOnListener(object : MediaPlayerUtil.OnListener {
                override fun onPrepared(duration: Int) {
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView4)?.progress = 100F
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView4)?.setColor("#6A9EFF")
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView4)
                        ?.startAnimator(duration)
                }

                override fun onCompletion() {
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView4)?.progress = 0F
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView4)?.postInvalidate()
                }

                override fun onSeekComplete() {
                }

                override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int) {
                }
            })
        }
        // Stops any playback and clears both rings before the recording toggle. Nothing below runs
        // unless activity.isPermission returns true for the current symbols.
        requireView().findViewById<ImageView>(R.id.imageView_2).setOnClickListener {
            MediaPlayerUtil.getInstance().stop()
            requireView().findViewById<CircleProgressView>(R.id.circleProgressView4).progress = 0F
            requireView().findViewById<CircleProgressView>(R.id.circleProgressView4).postInvalidate()

            requireView().findViewById<CircleProgressView>(R.id.circleProgressView6).progress = 0F
            requireView().findViewById<CircleProgressView>(R.id.circleProgressView6).postInvalidate()
            val phoneticSymbols: String? = activity.phonetic_symbols
            if (activity.isPermission(phoneticSymbols)) {
                MediaPlayerUtil.getInstance().stop()
                // The tag sets the direction: "play" shows the recording panel and the pause icon,
                // and any other value returns to idle. The UI is switched before startOrStop is
                // called.
                if (requireView().findViewById<ImageView>(R.id.imageView_2).tag == "play") {
                    requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.INVISIBLE
                    requireView().findViewById<ImageView>(R.id.imageView_2).tag = "pause"
                    requireView().findViewById<ImageView>(R.id.imageView_2)
                        .setImageResource(R.mipmap.ic_phonetic_symbol_record_pause)
                } else {
                    requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
                    requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imageView_2).tag = "play"
                    requireView().findViewById<ImageView>(R.id.imageView_2)
                        .setImageResource(R.mipmap.ic_phonetic_symbol_record_play)
                }
                activity.startOrStop(phoneticSymbols)
            }
        }
        // Tapping the recording panel calls startOrStop and shows the idle panel. It does not
        // touch the imageView_2 tag or icon; onRecordingStop resets those.
        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).setOnClickListener {
            val phoneticSymbols: String? = activity.phonetic_symbols
            activity.startOrStop(phoneticSymbols)
            requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE
        }
        // imageView_3 is a TextView that shows the last score and, when tapped, replays the user's
        // recording on ring 6.
        requireView().findViewById<TextView>(R.id.imageView_3).setOnClickListener {
            if (audioFile == null) {
                Toast.makeText(context, "还没有录制音频哦", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            MediaPlayerUtil.getInstance().start(audioFile)
            MediaPlayerUtil.getInstance().setOnListener(object : MediaPlayerUtil.OnListener {
                override fun onPrepared(duration: Int) {
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView6)?.progress = 100F
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView6)?.setColor("#6A9EFF")
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView6)
                        ?.startAnimator(duration)
                }

                override fun onCompletion() {
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView6)?.progress = 0F
                    requireView().findViewById<CircleProgressView>(R.id.circleProgressView6)?.postInvalidate()
                }

                override fun onSeekComplete() {
                }

                override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int) {
                }
            })
        }
    }

    /**
     * Applies the same state the record button sets from "play", so a recording the host starts
     * shows the pause icon and the recording panel.
     */
    override fun onRecordingStart() {
        requireView().findViewById<ImageView>(R.id.imageView_2)
            .setImageResource(R.mipmap.ic_phonetic_symbol_record_pause)
        requireView().findViewById<ImageView>(R.id.imageView_2).tag = "pause"
        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.INVISIBLE
    }

    /**
     * Returns to the idle state, with the "play" tag and icon and the idle panel visible.
     */
    override fun onRecordingStop() {
        requireView().findViewById<ImageView>(R.id.imageView_2)
            .setImageResource(R.mipmap.ic_phonetic_symbol_record_play)
        requireView().findViewById<ImageView>(R.id.imageView_2).tag = "play"
        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE
    }

    /**
     * A null result returns early, so the previous score and audioFile stay in place.
     */
    override fun onRecordingResult(bean: RecordingResultBean?, url: String?) {
        if (bean == null) return
        // A null score leaves the number blank. A score of 87
        // shows as "87" with "分" on a second line.
        val score: String = StringBuilder()
            .append(bean.score?.toInt()?.toString() ?: "")
            .append("\n").append("分").toString()
        requireView().findViewById<TextView>(R.id.imageView_3).text = score
        // A null url sets audioFile back to null, and the replay action then shows the toast
        // again.
        audioFile = url
    }

    override fun onRecordingAudioData(audioData: ByteArray?, offset: Int, len: Int) {

    }

    override fun onRecordingVolume() {

    }
}
