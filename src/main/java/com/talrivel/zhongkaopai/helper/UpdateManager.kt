/*
 * Drives an in-app APK update. A chain of setters stores the source URL, the file names, the
 * download folder, the title, the force flag, the context and the FragmentManager, and start()
 * then opens the upgrade dialog. Choosing download shows a progress dialog and streams the file on
 * a new thread into downLoadPath/newApkName, posting percentages back to the UI thread. When the
 * download completes, the old APK is deleted and an install dialog hands the file to the system
 * installer. Every setter must run before start(), because the dialogs dereference fm with !! and
 * cast context to Activity.
 */
package com.talrivel.zhongkaopai.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager

import com.talrivel.zhongkaopai.widget.MessageDialogFragment
import com.talrivel.zhongkaopai.widget.UpgradeDialogFragment
import com.talrivel.zhongkaopai.widget.UpgradeProgressFragment

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import kotlin.system.exitProcess

class UpdateManager {
    private var context: Context? = null
    private var url = ""
    private var fm: FragmentManager? = null
    private var updateDialog: UpgradeDialogFragment? = null
    private var installDialog: MessageDialogFragment? = null
    private var progressDialog: UpgradeProgressFragment? = null
    private var oldApkName = ""
    private var mTitle = ""
    /**
     * When true, the upgrade dialog is built in its forced mode, cancelling ends the process, and
     * the same flag is passed on to the install dialog.
     */
    private var isforce: Boolean = false
    /**
     * Folder where both the new and the old APK are resolved; the download creates it with mkdirs
     * if it is absent.
     */
    private var downLoadPath = ""
    @Suppress("PrivatePropertyName")
    private var newApkName = ""

    /**
     * Each setter returns this so calls can chain; no value is checked until start() or the
     * download uses it.
     */
    fun setContext(context: Context?): UpdateManager {
        this.context = context
        return this
    }

    fun setUrl(url: String): UpdateManager {
        this.url = url
        return this
    }

    fun setNewFileName(fileName: String): UpdateManager {
        this.newApkName = fileName
        return this
    }

    fun setOldFileName(fileName: String): UpdateManager {
        this.oldApkName = fileName
        return this
    }

    fun setFragmentManager(fm: FragmentManager): UpdateManager {
        this.fm = fm
        return this
    }
    fun setTitle(mTitle: String): UpdateManager {
        this.mTitle = mTitle
        return this
    }

    fun setDownloadPath(downLoadPath: String): UpdateManager {
        this.downLoadPath = downLoadPath
        return this
    }
    fun setIsforce(isforce: Boolean): UpdateManager {
        this.isforce = isforce
        return this
    }

    /**
     * 启动
     */
    fun start() {
        showUpdateDialog()
    }

    /**
     * 显示更新弹窗
     */
    fun showUpdateDialog() {
        updateDialog = UpgradeDialogFragment(isforce,mTitle).apply {
            //取消
            setOnLeftClickListener {
                // Cancel only dismisses, unless the update is forced, in which case the whole
                // process exits with code 0.
                updateDialog?.dismiss()
                if (this@UpdateManager.isforce) {
                    exitProcess(0)
                }
            }

            //下载
            setOnRightClickListener {
                updateDialog?.dismiss()
                // The progress dialog must exist before the thread starts, because downloadApk
                // reports into progressDialog and dismisses it with !!.
                createProgress(this@UpdateManager.context)
                // The network copy runs off the UI thread, and each UI change it makes is posted
                // back through runOnUiThread.
                Thread { downloadApk() }.start()
            }
        }
        // fm must have been set before this call, or the !! throws.
        updateDialog?.show(fm!!, "javaClass")
    }

    /**
     * 显示安装弹窗
     */
    private fun showInstallDialog(content: String) {
        (context as Activity).runOnUiThread {
            // The install button opens the same downLoadPath/newApkName path that downloadApk
            // wrote to.
            installDialog = MessageDialogFragment(context!!).apply {
                //立即安装
                setOnRightClickListener { installApk(this@UpdateManager.context, File(downLoadPath, newApkName)) }
            }
            // With no FragmentManager the dialog object is still built but never shown.
            if (fm == null) return@runOnUiThread
            installDialog?.showDialog(isforce,content, "立即安装")
        }
    }

    /**
     * 有没有最新版本
     */
    private fun checkIsHaveNewAPK(): Boolean {
        // Returns true only when both the folder and the named file exist; any exception while
        // checking gives false.
        return try {
            val downloadDir = File(downLoadPath)
            if (!downloadDir.exists()) return false
            File(downLoadPath, newApkName).exists()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 删除旧版本
     */
    private fun delOldApk() {
        // The old file is looked up in the same folder as the new one, and the result of delete()
        // is ignored.
        val oldApk = File(downLoadPath, oldApkName)
        if (oldApk.exists()) {
            oldApk.delete()
        }
    }

    /**
     * 下载
     */
    internal fun downloadApk() {
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            val startTime = System.currentTimeMillis()
            Log.i("DOWNLOAD", "startTime=" + startTime)
            // connect() opens the connection before the stream and the length are read from it.
            val conn = URL(url).openConnection()
            // 获取连接
            conn.connect()
            inputStream = conn.getInputStream()
            // 获取文件大小
            val fileSize = conn.contentLength
            Log.i("DOWNLOAD", "总大小=$fileSize")
            // contentLength is -1 when the server sends no length; zero or less aborts, because
            // the percentage below divides by fileSize.
            if (fileSize <= 0) {
                throw RuntimeException("无法获知文件大小 ")
            }
            if (inputStream == null) {
                throw RuntimeException("stream is null")
            }
            val apkFile = File(downLoadPath)
            if ((!apkFile.exists())) apkFile.mkdirs()
            // 把数据存入路径+文件名
            fileOutputStream = FileOutputStream(downLoadPath + "/" + newApkName)
            // The file is copied in 1024-byte chunks; read returns -1 at end of stream, which
            // breaks the loop.
            val buf = ByteArray(1024)
            var downLoadFileSize: Int = 0
            var numread: Int
            do {
                numread = inputStream.read(buf)

                if (numread == -1) {
                    break
                }

                fileOutputStream.write(buf, 0, numread)
                downLoadFileSize += numread
                Log.i("DOWNLOAD", "downLoadFileSize=" + downLoadFileSize)
                Log.i("DOWNLOAD", "fileSize=" + fileSize)
                Log.i("DOWNLOAD", "download downLoadFileSize=" + (downLoadFileSize.toFloat() * 100 / fileSize).toInt())
                (context as Activity).runOnUiThread {
                    // The percentage is computed as a float and then truncated: 512000 of 1024000
                    // bytes gives 50, and 1023 of 1024000 gives 0.
                    progressDialog?.setProgress((downLoadFileSize.toFloat() * 100 / fileSize).toInt())
                }
            } while (true)
            //下载完删除旧包
            delOldApk()

            //弹出安装框
            progressDialog!!.dismiss()
            // This is reached only after the whole stream has been written; the install dialog
            // posts itself to the UI thread.
            showInstallDialog("下载完成，是否安装？")
            Log.i("DOWNLOAD", "download success")
            Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime))
            inputStream.close()
        } catch (ex: Exception) {
            // Any failure (network, missing length, I/O) is only logged and the progress dialog is
            // closed; no install dialog appears.
            Log.e("DOWNLOAD", "error: " + ex.message, ex)
            (context as Activity).runOnUiThread { progressDialog?.dismiss() }
        } finally {
            // Both streams are closed on every path, and runCatching swallows close errors, so
            // closing inputStream again after success raises nothing.
            runCatching { inputStream?.close() }
            runCatching { fileOutputStream?.close() }
        }

    }

    /**
     * The context parameter is not read; the dialog is shown through fm, which must already be
     * set.
     */
    internal fun createProgress(context: Context?) {
        progressDialog = UpgradeProgressFragment()
        progressDialog?.show(fm!!, "javaClass")
    }

    /**
     * 安装APK
     */
    internal fun installApk(context: Context?, file: File) {
        val installIntent = Intent(Intent.ACTION_VIEW)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(context!!, "com.talrivel.zhongkaopai.fileprovider", file)

            //对目标应用临时授权该Uri所代表的文件
            installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        // FLAG_ACTIVITY_NEW_TASK allows this call to start an activity even when context is not an
        // Activity.
        context!!.startActivity(installIntent)
    }

    companion object {

        /**
         * Backing field for the shared instance; it is public and can be replaced from outside.
         */
        var updateManager: UpdateManager? = null

        @get:JvmName("instanceValue")
        val instance: UpdateManager?
            get() {
                // The instance is created on first access and the same object is returned
                // afterwards.
                if (updateManager == null) {
                    updateManager = UpdateManager()
                }
                return updateManager
            }

        /**
         * Returns the same object as instance; the JvmName on that getter stops it from clashing
         * with this function on the JVM.
         */
        fun getInstance(): UpdateManager? = instance
    }

}
