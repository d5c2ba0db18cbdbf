/*
 * Wraps one shared MediaPlayer behind a lazily created singleton. start(path) builds the player on
 * first use, resets it, loads the path and prepares it asynchronously. The prepared callback
 * reports the duration to the listener and then begins playback. The other calls forward to the
 * player; after release() drops it they do nothing or return null until the next start(path)
 * creates a new one. A single OnListener receives the events, and setting another replaces it.
 */
package com.talrivel.zhongkaopai.utils

import android.media.MediaPlayer

class MediaPlayerUtil {

    private var mediaPlayer: MediaPlayer? = null

    private var onListener: OnListener? = null

    fun setOnListener(onListener: OnListener?) {
        this.onListener = onListener
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates only one instance even if the first calls arrive concurrently.
         */
        private val instanceHolder: MediaPlayerUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MediaPlayerUtil() }

        fun getInstance() = instanceHolder
    }

    interface OnListener {
        fun onPrepared(duration: Int)
        fun onCompletion()
        fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int)
        fun onSeekComplete()
    }


    /**
     * 准备播放
     */
    fun start(path: String?) {
        when {
            path.isNullOrEmpty() ->
                return
        }

        // Listeners are attached only when a player is created; later start(path) calls reuse
        // them.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                setOnPreparedListener {
                    mediaPlayer?.apply {
                        onListener?.onPrepared(duration)
                    }
                    this@MediaPlayerUtil.start()
                }
                setOnSeekCompleteListener {
                    onListener?.onSeekComplete()
                }
                setOnCompletionListener {
                    onListener?.onCompletion()
                }
                setOnErrorListener { mediaPlayer, what, extra ->
                    onListener?.onError(mediaPlayer, what, extra)
                    // Returning false makes MediaPlayer also invoke the completion listener after
                    // the error.
                    false
                }
            }
        }
        mediaPlayer?.stop()
        // reset returns a used player to the Idle state, which setDataSource requires.
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(path)
        mediaPlayer?.prepareAsync()

    }

    fun start() {
        mediaPlayer?.start()
    }

    fun startOrPause() {

        // isPlaying is null once released, so control falls to start(), which then does nothing.
        when (isPlaying()) {
            true -> pause()
            false, null -> start()
        }
    }

    fun pause() {
        mediaPlayer?.pause()
    }

    fun stop() {
        mediaPlayer?.stop()
    }

    fun release() {
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        // Clearing the field lets the next start(path) build a fresh player with its listeners.
        mediaPlayer = null
    }

    fun isPlaying(): Boolean? {
        return mediaPlayer?.isPlaying
    }

    fun isLooping(): Boolean? {
        return mediaPlayer?.isLooping
    }

    fun getDuration(): Int? {
        return mediaPlayer?.duration
    }

    fun getCurrentPosition(): Int? {
        return mediaPlayer?.currentPosition
    }

    fun seekTo(process: Int) {
        mediaPlayer?.seekTo(process)
    }

}
