/*
 * Plays one video from the "url" argument with play and pause icons laid over it, and shows the
 * "desc" string list as text. initView sets this fragment as the video's prepared, info and
 * completion listener and as the frame's touch listener, then sets the path. onPrepared shows the
 * play icon and onInfo drives the buffering spinner. play, pause and taps all go through
 * showVideoState. One main-thread Handler and Runnable hides the icons three seconds after they
 * were last shown, and onDestroy cancels any pending hide.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.widget.VideoView

class StudyPhoneticSymbolVideoFragment(val title: String) : BaseAppFragment(),
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnTouchListener {
    override fun lazyLoad() {

    }

    /**
     * Uses the main looper so the delayed hide runs on the UI thread, where the views it touches
     * live.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable {
        hideVideoState()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_phonetic_symbol_video_fragment
    }

    override fun initView() {
        // Without a url the method stops after the toast, so no listeners are attached and no
        // video path is set.
        val url = arguments?.getString("url")
        val desc = arguments?.getStringArrayList("desc")
        if (url == null) {
            Toast.makeText(context, "没有视频地址", Toast.LENGTH_SHORT).show()
            return
        }
        if (desc != null) {
            // Each line gets a trailing newline, so ["a", "b"] becomes "a\nb\n", including the
            // newline after the last line.
            val builder = StringBuilder()
            desc.forEach {
                builder.append(it)
                builder.append("\n")
            }
            requireView().findViewById<TextView>(R.id.textView).text = builder
        }

        requireView().findViewById<VideoView>(R.id.videoView).setOnCompletionListener(this)
        requireView().findViewById<VideoView>(R.id.videoView).setOnPreparedListener(this)
        requireView().findViewById<VideoView>(R.id.videoView).setOnInfoListener(this)
        requireView().findViewById<FrameLayout>(R.id.frameLayout).setOnTouchListener(this)
        requireView().findViewById<ImageView>(R.id.imageViewPlay).setOnClickListener {
            play()
        }
        requireView().findViewById<ImageView>(R.id.imageViewPause).setOnClickListener {
            pause()
        }
        // Both icons start hidden; onPrepared later shows the play icon once the video is ready.
        hideVideoState()
        requireView().findViewById<VideoView>(R.id.videoView).setVideoPath(url)

        // Only an exact match on this title label picks the first cover image; any other title
        // gets the second.
        if (title == "发音动画")
            requireView().findViewById<ImageView>(R.id.imageView).setImageResource(R.mipmap.bg_play_1)
        else
            requireView().findViewById<ImageView>(R.id.imageView).setImageResource(R.mipmap.bg_play_2)
    }

    private fun play() {
        // The cover image is hidden on play and nothing in this class shows it again.
        requireView().findViewById<ImageView>(R.id.imageView).visibility = View.INVISIBLE
        requireView().findViewById<VideoView>(R.id.videoView).start()
        showVideoState()
    }

    private fun pause() {
        requireView().findViewById<VideoView>(R.id.videoView).pause()
        showVideoState()
    }

    private fun hideVideoState() {
        requireView().findViewById<ImageView>(R.id.imageViewPlay).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.imageViewPause).visibility = View.INVISIBLE
    }

    private fun showVideoState() {
        hideVideoState()
        // Shows the icon for the next action: pause while playing, play otherwise.
        if (requireView().findViewById<VideoView>(R.id.videoView).isPlaying)
            requireView().findViewById<ImageView>(R.id.imageViewPause).visibility = View.VISIBLE
        else
            requireView().findViewById<ImageView>(R.id.imageViewPlay).visibility = View.VISIBLE
        // Cancelling first restarts the timer, so after repeated calls the icon stays up for 3000
        // ms from the last call, not the first.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 3000)
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                //开始缓冲了
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE

            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
// 缓冲结束
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                    View.INVISIBLE
            }
        }
        // Returning false reports the info event as not handled.
        return false
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN acts. While buffering it does nothing, a visible icon is hidden, and
        // otherwise the matching icon is shown. Every path returns false, so the touch is not
        // consumed.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (requireView().findViewById<ProgressBar>(R.id.progressBar).visibility == View.VISIBLE)
                return false
            if (requireView().findViewById<ImageView>(R.id.imageViewPlay).visibility == View.VISIBLE || requireView().findViewById<ImageView>(
                    R.id.imageViewPause
                ).visibility == View.VISIBLE
            ) {
                hideVideoState()
                return false
            }
            showVideoState()
            return false
        }
        return false
    }

    override fun onPrepared(mp: MediaPlayer?) {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.imageViewPlay).visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // This also goes through showVideoState, which shows an icon and posts the delayed hide.
        pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending hide so the runnable does not call requireView after the fragment is
        // destroyed.
        handler.removeCallbacks(runnable)
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // No hide timer is posted here, so the icon shown stays visible until a tap or another
        // call hides it.
        if (requireView().findViewById<VideoView>(R.id.videoView).isPlaying)
            requireView().findViewById<ImageView>(R.id.imageViewPause).visibility = View.VISIBLE
        else
            requireView().findViewById<ImageView>(R.id.imageViewPlay).visibility = View.VISIBLE
    }
}
