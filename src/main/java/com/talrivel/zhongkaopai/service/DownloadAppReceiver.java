/*
 * Turns download progress broadcasts into a progress notification. Each broadcast carries a
 * progress value and a title, and nothing is shown unless the shared
 * UpdateAppUtils.showNotification flag is set. On Android 8.0 and later a channel named after the
 * title is created before posting, while older versions post without one. Every post uses
 * notification id 0, so each broadcast replaces the previous one.
 */
package com.talrivel.zhongkaopai.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import util.UpdateAppUtils;

public class DownloadAppReceiver extends BroadcastReceiver {
   public DownloadAppReceiver(){super();};
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0; the value is shown against a maximum of 100, so 45 fills the
        // bar 45%.
        int progress = intent.getIntExtra("progress", 0);
        String title = intent.getStringExtra("title");
        if (UpdateAppUtils.showNotification) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final String CHANNEL_ID = "001";
                // An empty or missing title falls back to a generic label for the channel name.
                final String CHANNEL_NAME = TextUtils.isEmpty(title) ? "通知" : title;
                // 优先级，默认
                final int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = null;
                mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                mChannel.setVibrationPattern(new long[]{100, 100, 200});
                android.net.Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                //// 开启震动
                mChannel.enableVibration(true);
                // Runs on every broadcast; re-creating channel "001" keeps one channel, and its
                // name may follow the newest title.
                manager.createNotificationChannel(mChannel);
                NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID);
                // A null title prints as "null" after the prefix, since string concatenation
                // renders it that way.
                notification.setContentTitle("正在下载 " + title);
                notification.setSmallIcon(android.R.mipmap.sym_def_app_icon);
                notification.setProgress(100, progress, false);
                manager.notify(0, notification.build());
            } else {
                //适配小于8.0的版本
                NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
                notification.setContentTitle("正在下载 " + title);
                notification.setSmallIcon(android.R.mipmap.sym_def_app_icon);
                notification.setProgress(100, progress, false);
                manager.notify(0, notification.build());
            }
        }
    }
}
