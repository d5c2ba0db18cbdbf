/*
 * Service that downloads an update package through the system DownloadManager into the public
 * Downloads folder and offers it for installation when done. onStartCommand registers a receiver
 * for download-complete broadcasts, then startDownload deletes any old copy and enqueues the url
 * from the intent. When a completion broadcast arrives, the receiver unregisters itself and opens
 * the installer only if hasOwnSignature accepts the file. It then stops the service.
 */
package com.talrivel.zhongkaopai.common;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.talrivel.zhongkaopai.util.ToastUtil;

import java.io.File;
import java.util.Arrays;

/**
 * 后台下载更新的Service
 */

public class UpdateService extends Service{

    /** The downloaded update's file name in the public Downloads folder. */
    private static final String APK_NAME = "2131558429.apk";

    /**
     * Non-null only while a completion receiver is registered. Each path that unregisters it
     * either resets it to null or replaces it at once, so the same instance is not unregistered
     * twice.
     */
    private BroadcastReceiver receiver = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent with no url, so the service stops instead of
        // downloading again.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A repeated start replaces the earlier receiver, so only one stays registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // 注册receiver
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 关闭Receiver
                unregisterReceiver(receiver);
                receiver = null;
                // 运行apk
                Intent installIntent=new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + APK_NAME;

                // The install screen opens only for an archive with this app's package name and
                // identical signatures. Otherwise the file stays where it is, and the service
                // still stops.
                if (hasOwnSignature(fileName)) {
                    installIntent.setDataAndType(Uri.fromFile(new File(fileName)),
                            "application/vnd.android.package-archive");
                    startActivity(installIntent);
                }
                // 关闭Service
                stopSelf();
            }
        } ;
        registerReceiver(receiver, new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The receiver is registered before the request is enqueued, so a completion that arrives
        // quickly still finds it.
        startDownload(intent.getStringExtra("url"));

        return START_STICKY;

    }

    // 开始下载的方法
    private void startDownload(String url) {
        // 设置下载路径和文件名
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
        // 设置下载的apk路径和名字
        downloadRequest.setTitle("title");
        downloadRequest.setDescription("新版本下载中");
        downloadRequest.setMimeType("application/vnd.android.package-archive");
        downloadRequest
                .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        // 设置一些基本显示信息
        downloadRequest.allowScanningByMediaScanner();
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Removes any earlier file with the target name before enqueueing, so the receiver does
        // not open a stale package at the path it later checks.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                APK_NAME).delete();
        // 添加请求 开始下载
        manager.enqueue(downloadRequest);
        ToastUtil.showShort("后台下载中，请稍候...");
    }

    private boolean hasOwnSignature(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // Returns false when the file cannot be parsed as a package or carries no signatures.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order. For
            // example, one signature each with equal bytes passes, while a differing count fails.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown if this app's own package info cannot be found; that case counts as no match.
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters a receiver that is still waiting when the service ends before the download
        // completes.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
