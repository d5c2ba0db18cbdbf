/*
 * Records a speech evaluation session through the oral evaluation SDK, saves the audio it streams
 * back to a file on external storage, and plays that file on demand. A click on button2 or button3
 * toggles a session: startOrStop checks storage and permissions, builds a StartConfig from
 * configBean and starts the SDK, and a second click asks it to stop. SDK callbacks write audio
 * chunks to audio.mp3 and update the volume bar and result text. On stop, error or cancel they
 * close the output stream and clear oralEvalSDK, which lets the next click start a new session.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory
import com.altemex.edu.oraleval.sdk.sep15.SDKError
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.bean.ConfigBean
import java.io.File
import java.io.FileOutputStream

class OralLanguageActivity : BaseAppActivity(), View.OnClickListener,
    IOralEvalSDK.ICallback {

    /**
     * Set when a session starts and cleared only by onStop, onError and onCancel; startOrStop
     * treats non-null as a running session.
     */
    private var oralEvalSDK: IOralEvalSDK? = null
    private val configBean = ConfigBean()
    private val filePath = File(Environment.getExternalStorageDirectory().absolutePath + "/zkp/audio")
    private val audioFile = File(filePath, "audio.mp3")


    /**
     * Opened by the first audio chunk of a session and closed by each end callback, so each
     * session gets a freshly opened stream.
     */
    private var audioFileOut :FileOutputStream?= null

    private var mediaPlayer: MediaPlayer? = null

    override fun layoutId(): Int = R.layout.activity_vip_oral_language


    override fun initData() {

    }

    override fun start() {

    }

    override fun initView() {
        findViewById<Button>(R.id.button1).setOnClickListener(this)
        findViewById<Button>(R.id.button2).setOnClickListener(this)
        findViewById<Button>(R.id.button3).setOnClickListener(this)


        initIOralEvalSDK()
    }

    /**
     * Offline initialisation uses filePath as its directory; a failure is only logged and shown,
     * and later clicks still try to start a session.
     */
    private fun initIOralEvalSDK() {
        val initOfflineSDK = OralEvalSDKFactory.initOfflineSDK(
            this,
            filePath.absolutePath
        )

        if (initOfflineSDK != IOralEvalSDK.OfflineSDKError.NOERROR) {
            Log.i(TAG, initOfflineSDK.toString())
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun startOrStop() {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED != state) {
            Toast.makeText(this, "没有找到可用的内存卡", Toast.LENGTH_SHORT).show()
            return
        }

        // On a tap with a permission missing this launches the request dialog and returns false,
        // so the user must tap again once it is granted.
        if (!isPermission()) {
            Toast.makeText(this, "没有权限录制", Toast.LENGTH_SHORT).show()
            return
        }

        // The directory must exist before createNewFile below, which fails when the parent
        // directory is absent.
        if (!filePath.exists()) filePath.mkdirs()

        if (oralEvalSDK == null) {
            val config = OralEvalSDKFactory.StartConfig(
                "i love you"
            )
            setConfig(config)
            oralEvalSDK = OralEvalSDKFactory.start(this, config, this)

            // An empty file is created up front so play can report that nothing was recorded; the
            // audio itself arrives through onAudioData.
            if (!audioFile.exists()) audioFile.createNewFile()

        } else {
            // Stopping only asks the SDK to finish; oralEvalSDK stays set until onStop or onError
            // clears it.
            oralEvalSDK?.stop()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button1 -> {
                //测试播放录音
                play()
            }
            R.id.button2, R.id.button3 -> {
                //开始录音或停止
                startOrStop()
            }
        }
    }

    private fun play() {
        // A missing file also gives length 0, so this covers both cases.
        if (audioFile.length() <= 0) {
            Toast.makeText(this, "还没有录制音频哦", Toast.LENGTH_SHORT).show()
            return
        }
        // The previous player is released before it is replaced so repeated taps do not leave
        // players open; create returns null if the file cannot be prepared, which the safe call on
        // start tolerates.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(
            this,
            Uri.fromFile(audioFile)
        )
        mediaPlayer?.start()

    }

    override fun onStart(iOralEvalSDK: IOralEvalSDK?, i: Int) {
        Log.i(TAG, "onStart" + "---" + i)
    }

    override fun onError(
        iOralEvalSDK: IOralEvalSDK?,
        sdkError: SDKError?,
        offlineSDKError: IOralEvalSDK.OfflineSDKError?
    ) {
        Log.i(TAG, "onError---$sdkError--$offlineSDKError")

        // Closing flushes what onAudioData wrote and makes the next session open a new stream.
        audioFileOut?.close()
        audioFileOut = null

        // The reset goes through runOnUiThread so the field changes on the main thread, where
        // clicks read it.
        runOnUiThread {
            oralEvalSDK = null
        }

    }

    override fun onStop(
        iOralEvalSDK: IOralEvalSDK?,
        s: String?,
        b: Boolean,
        s1: String?,
        endReason: IOralEvalSDK.EndReason?
    ) {
        Log.i(TAG, "onStop---$s--$b---$s1---$endReason")

        audioFileOut?.close()
        audioFileOut = null


        runOnUiThread {
            oralEvalSDK = null
            // s is the result string delivered with the stop and is shown unchanged.
            findViewById<TextView>(R.id.textView).text = s
        }
    }

    override fun onVolume(iOralEvalSDK: IOralEvalSDK?, i: Int) {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.progressBar).progress = i
        }
    }

    override fun onAudioData(
        iOralEvalSDK: IOralEvalSDK?,
        bytes: ByteArray?,
        offset: Int,
        len: Int
    ) {
        // FileOutputStream without append truncates audio.mp3, so the first chunk of each session
        // replaces the previous recording.
        if (audioFileOut == null)
            audioFileOut = FileOutputStream(audioFile)

        // Only len bytes starting at offset belong to this chunk; offset 0 and len 640 write the
        // first 640 bytes of the buffer.
        audioFileOut?.write(bytes, offset, len)
    }

    override fun onOpusData(
        iOralEvalSDK: IOralEvalSDK?,
        bytes: ByteArray?,
        offset: Int,
        len: Int
    ) {
        Log.i(TAG, "onOpusData---$offset---$len")
    }

    override fun onAsyncResult(iOralEvalSDK: IOralEvalSDK?, s: String?) {
        Log.i(TAG, "onAsyncResult$s")
    }

    override fun onCancel() {
        Log.i(TAG, "onCancel")
        audioFileOut?.close()
        audioFileOut = null
        runOnUiThread {
            oralEvalSDK = null
        }

    }

    override fun onStartOralEval() {
        Log.i(TAG, "onStartOralEval")
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy ends any running session; the resulting onCancel
        // closes the output stream.
        oralEvalSDK?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }


    private fun isPermission(): Boolean {
        // The check stops at the first missing permission and requests all three at once with
        // request code 0, which onRequestPermissionsResult matches.
        for (permission in PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    0
                )
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0) {
            var isPass = true
            // An empty grantResults, which Android delivers when the request is interrupted,
            // leaves isPass true.
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isPass = false
                    break
                }
            }
            // A denial asks for the whole permission set again while the system can still show
            // the request.
            if (!isPass && permissions.any {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, it)
                })
                ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    0
                )
            else Log.i(
                TAG, "onRequestPermissionsResult" + isPass
            )
        }
    }

    private fun setConfig(data: OralEvalSDKFactory.StartConfig) {

        // Without configured text the StartConfig keeps the sentence passed to its constructor in
        // startOrStop.
        if (!TextUtils.isEmpty(configBean.oralText)) data.oralText = configBean.oralText

        // A true isCN picks the Chinese online mode; otherwise the US English mode is used.
        if (configBean.isCN) data.oralEvalMode = OralEvalEnum.OnlineCH
        else data.oralEvalMode = OralEvalEnum.OnlineUS

        data.setVadEnable(configBean.isVadEnable)
        data.setVadAfterMs(configBean.vadAfterMs)
        data.setVadBeforeMs(configBean.vadBeforeMs)
        data.setScoreAdjuest(configBean.get_scoreAdjuest())
        data.setServiceType(configBean.serviceType)
        data.setMp3Audio(configBean.isMp3Audio)
        data.setUid(configBean.uid)
        data.setOnline_ip(configBean.online_ip)
        data.setSecret(configBean.secret)
        data.setSocket_timeout(configBean.socket_timeout)
        data.setAsyncRecognize(configBean.isSetAsyncRecognize)
        data.setBufferLog(configBean.isBufferLog)

        // Retry is turned off whatever configBean holds.
        data.setReTry(false)
        data.appKey = "YOUR_APP_KEY"
    }

    companion object {
        /**
         * The storage permissions cover the audio file and RECORD_AUDIO the microphone; all three
         * must be granted before a session starts.
         */
        private val PERMISSIONS_STORAGE = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        private const val TAG = "VipOralLanguageActivity"
    }
}
