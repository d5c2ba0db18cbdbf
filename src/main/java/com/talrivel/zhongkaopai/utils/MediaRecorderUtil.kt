/*
 * Records microphone audio into a given file through one shared instance, and stops by itself
 * after about sixty seconds. start prepares a MediaRecorder and posts a once-a-second tick on the
 * main thread that reports progress to onListener. stop can be called by the user or by that tick;
 * it releases the recorder and reports the tick count and the file. isStart makes repeated start
 * or stop calls do nothing.
 */
package com.talrivel.zhongkaopai.utils

import android.content.Context
import android.media.MediaRecorder
import android.os.Environment
import android.os.Handler
import android.os.Looper
import java.io.File

class MediaRecorderUtil {
    companion object {
        val instance: MediaRecorderUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MediaRecorderUtil()
        }
    }


    var onListener: OnListener? = null
    private var isStart: Boolean = false

    fun getFile(context: Context): File {
        // Creates a uniquely named file in the app's external music folder. If that folder is
        // unavailable, Java falls back to its default temp directory.
        return File.createTempFile("record_",".amr",context.getExternalFilesDir(Environment.DIRECTORY_MUSIC))
    }

    private var mediaRecorder: MediaRecorder? = null

    private val progressSize = 60
    private var progress = 0
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = object : Runnable {
        override fun run() {
            // The first tick runs as soon as it is posted, so progress is 1 at once and 60 after
            // 59 seconds. The 61st tick, at 60 seconds, calls stop with progress 61.
            progress++
            if (progress > progressSize) {
                stop()
                return
            }
            onListener?.onProgress(progress)
            handler.postDelayed(this, 1000)
        }

    }

    private var file:File?=null

    fun start(file: File) {
        if (isStart) return
        if (mediaRecorder == null) {
            mediaRecorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)// 设置录制文件格式
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC) // 设置音频编码

            }

        }
        mediaRecorder?.apply {
            progress = 0
            this@MediaRecorderUtil.file = file
            setOutputFile(file.absolutePath)// 设置录制内容保存的文件
            // On failure the half-built recorder is released and dropped, so the next start builds
            // a fresh one, and the exception still reaches the caller.
            try {
                prepare()
                start()
            } catch (e: Exception) {
                release()
                mediaRecorder = null
                throw e
            }
            isStart = true
            onListener?.onStart()
            handler.post(runnable)
        }
    }

    fun stop() {
        if (!isStart) return
        mediaRecorder?.apply {
            try {
                // A stop that throws is ignored so that reset, release and the onStop callback
                // still run.
                stop()
            } catch (e: RuntimeException) {
                // stop() throws when no audio data was captured yet
            }
            reset()
            release()
            mediaRecorder = null
            isStart = false
            onListener?.onStop(progress,file)
            handler.removeCallbacks(runnable)
        }
    }


    interface OnListener {
        fun onStart()
        fun onProgress(progress: Int)
        fun onStop(progress: Int,file:File? )
    }

}
