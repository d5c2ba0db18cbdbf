/*
 * Plays one fixed remote audio track for bound clients: onCreate creates a MediaPlayer, points it
 * at a network source and starts asynchronous preparation, and onBind returns a MusicController
 * whose methods all drive that same player. prepareAsync returns before the player is ready, so
 * binder calls can reach a player that is still preparing.
 */
package com.talrivel.zhongkaopai.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder

class MediaService : Service() {
    private var mPlayer: MediaPlayer? = null
    override fun onCreate() {
        super.onCreate()
        mPlayer = MediaPlayer()
        mPlayer?.setDataSource("http://video.example/audio/sample-track-hq.mp3")
        mPlayer?.prepareAsync()
    }

    override fun onBind(intent: Intent?): IBinder {
        intent?.extras
        return MusicController();
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Stops the player only if it is playing, then releases it and clears the field, so later
     * binder calls do nothing through their safe calls.
     */
    override fun onDestroy() {
        if (mPlayer!!.isPlaying)
            mPlayer!!.stop()
        mPlayer!!.release()
        mPlayer = null
        super.onDestroy()
    }

    inner class MusicController : Binder() {

        fun play() {
            mPlayer?.start()
        }

        fun pause() {
            mPlayer?.pause()
        }

        /**
         * Returns null once onDestroy has cleared the player; otherwise it returns the MediaPlayer
         * duration in milliseconds.
         */
        fun getMusicDuration(): Long? {
            return mPlayer?.duration?.toLong()
        }

        fun setPosition(position: Int) {
            mPlayer?.seekTo(position)
        }
    }

}
