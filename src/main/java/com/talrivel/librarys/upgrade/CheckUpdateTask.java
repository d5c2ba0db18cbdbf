/*
 * Fetches version info in the background and offers an update when the server's versionCode is
 * higher than the installed one. onPreExecute optionally shows a progress dialog, doInBackground
 * returns the response body as UTF-8 text or null, and onPostExecute dismisses the dialog, parses
 * the JSON and either posts a notification for type 2 or opens UpdateDialog for any other type.
 * Tapping the notification starts DownloadService with the apk url.
 */
package com.talrivel.librarys.upgrade;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.talrivel.librarys.R;
import com.talrivel.librarys.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求版本信息(result: versionCode, androidUrl, profile, isForce),有新版本时
 * type 1 弹出 UpdateDialog,type 2 发出点击即下载的通知
 */
class CheckUpdateTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "CheckUpdateTask";
    private static final String CHANNEL_ID = "app_update";

    private final Context mContext;
    private final int mType;
    private final boolean mShowProgressDialog;
    private final String mUrl;
    private ProgressDialog dialog;

    CheckUpdateTask(Context context, int type, boolean showProgressDialog, String url) {
        this.mContext = context;
        this.mType = type;
        this.mShowProgressDialog = showProgressDialog;
        this.mUrl = url;
    }

    @Override
    protected void onPreExecute() {
        if (mShowProgressDialog) {
            dialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.lib_update_checking));
        }
    }

    @Override
    protected String doInBackground(Void... args) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // An HTTP error status makes getInputStream throw, which lands in the catch and yields
            // null; the connection is closed in either case.
            try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e(TAG, "check update failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissed before any parsing, so neither an early return nor a JSON error leaves the
        // dialog on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (result == null) {
            return;
        }
        try {
            JSONObject version = new JSONObject(result).optJSONObject("result");
            // A missing result object means no update, and a missing versionCode reads as 0; with
            // installed code 12, a server code of 12 stops here and 13 continues.
            if (version == null || version.optInt("versionCode") <= AppUtils.getVerCode(mContext)) {
                if (mShowProgressDialog) {
                    Toast.makeText(mContext, R.string.lib_update_latest, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            String profile = version.optString("profile");
            String apkUrl = version.optString("androidUrl");
            if (mType == 2) {
                showNotification(profile, apkUrl);
            } else {
                // Only an isForce that reads as the string "1" makes the dialog forced; any other
                // value or a missing field is optional.
                UpdateDialog.show(mContext, profile, apkUrl, "1".equals(version.optString("isForce")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad version info", e);
        }
    }

    private void showNotification(String content, String apkUrl) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification can only be posted on a channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.lib_update_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(mContext.getApplicationContext(), DownloadService.class);
        intent.putExtra("url", apkUrl);
        // Request code 0 is reused, so FLAG_UPDATE_CURRENT lets a newer check replace the url
        // extra in the existing PendingIntent; FLAG_IMMUTABLE is added from API 23.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(mContext.getString(R.string.lib_update_title))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Notification id 0 is fixed, so a new update notice replaces the previous one instead of
        // stacking.
        manager.notify(0, builder.build());
    }
}
