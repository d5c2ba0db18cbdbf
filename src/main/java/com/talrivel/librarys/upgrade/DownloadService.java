/*
 * Downloads the apk named by the "url" extra and opens the system installer on it. onHandleIntent
 * runs on the IntentService worker thread, takes the destination from getApkFile, fetches it with
 * download, then calls installApk; an IOException from either step is logged and the intent ends
 * without installing.
 */
package com.talrivel.librarys.upgrade;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新安装包(extra "url"),下载完成后通过 UpdateApkFileProvider 打开安装界面
 */
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.isEmpty()) {
            Log.e(TAG, "no download url");
            return;
        }
        try {
            File apk = download(url, getApkFile(this, url));
            installApk(this, apk);
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
        }
    }

    /**
     * 安装包存放位置:外部私有目录(没有时用内部缓存)下的 apk/<url 的文件名>
     */
    static File getApkFile(Context context, String url) {
        // For a url ending in /files/app.apk the file is apk/app.apk under the chosen cache; a
        // last segment not ending in .apk, such as /download?id=7, gives apk/update.apk.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, "apk");
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        return new File(dir, name);
    }

    static File download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 fails with "HTTP <code>" before a byte is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // Bytes go to <target>.tmp and are renamed only after the stream ends, so the target
            // name is never a partly read download.
            File temp = new File(target.getPath() + ".tmp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // An earlier file with the same name is removed so the rename can take its place.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            return target;
        } finally {
            connection.disconnect();
        }
    }

    static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N file URIs can't be handed to other apps, so a content URI from the
            // provider is used with read permission granted; older versions use the file URI.
            uri = UpdateApkFileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
