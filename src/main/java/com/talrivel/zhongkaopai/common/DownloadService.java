/*
 * Background service that tracks at most one task of the DownloadManager SDK as active and
 * forwards every status change to RxBus. start(context, id, firstStart) delivers an id to
 * onStartCommand, which starts that task and then records it, stops it again, or swaps it for the
 * tracked one. When the listener callback reports a tracked task with status 4, 5 or 6, the
 * service looks up another task with status 6 or 8 and sends it back through start, so queued
 * downloads run one after another. Both entry points lock on the class object while touching
 * downloadingList.
 */
package com.talrivel.zhongkaopai.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.orhanobut.logger.Logger;
import com.talrivel.zhongkaopai.app.App;

import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service implements DownloadManager.OnDownloadStatusChangedListener {

    public static final int MAX_DOWNLOAD = 1;

    public static void start(Context context) {
        context.startService(new Intent(context, DownloadService.class));
    }

    public static void start(Context context, String id, boolean firstStart) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("id", id);
        intent.putExtra("firstStart", firstStart);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DownloadService.class));
    }

    /**
     * Holds the task treated as active. onStartCommand keeps its size at zero or one, and contains
     * and remove in the status callback rely on DownloadInfo.equals.
     */
    private List<DownloadInfo> downloadingList = new ArrayList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and cleared with null in onDestroy, which ties status callbacks to the
        // service's lifetime.
        DownloadManager.setOnDownloadStatusChangedListener(this);
    }

    @Override
    public void onDestroy() {
        DownloadManager.setOnDownloadStatusChangedListener(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (DownloadService.class) {
            if (intent != null) {
                String id = intent.getStringExtra("id");
                // An intent without an id, such as the one sent by start(Context), changes nothing
                // and only keeps the service running.
                if (!TextUtils.isEmpty(id)) {
                    boolean firstStart = intent.getBooleanExtra("firstStart", false);
                    //将任务加入下载并开始执行
                    DownloadManager.start(id);
                    DownloadInfo downloadInfo = DownloadManager.getDownloadInfo(id);
                    // Example: with the list empty, id A is started and recorded. A later
                    // firstStart request for B starts and then immediately stops B, leaving A
                    // tracked. A non-first request for B stops A, and B replaces it.
                    if (downloadingList.size() < 1) {
                        downloadingList.add(downloadInfo);
                    } else {
                        if (firstStart) {
                            DownloadManager.stop(id);
                        } else {
                            DownloadManager.stop(downloadingList.get(0).getId());
                            downloadingList.remove(0);
                            downloadingList.add(downloadInfo);
                        }
                    }
                }
            }
        }
        // Sticky, so the system recreates the service after killing it; the redelivered intent is
        // null and is ignored above.
        return START_STICKY;
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
        synchronized (DownloadService.class) {
            if (downloadInfo != null) {
                // Status 4, 5 and 6 free the slot and pull in a waiting task, while 7 and 8 only
                // free it. Untracked tasks change no state, yet every non-null update is still
                // posted to RxBus below.
                switch (downloadInfo.getStatus()) {
                    case 4:
                        if (downloadingList.contains(downloadInfo)) {
                            downloadingList.remove(downloadInfo);
                            startOtherTask(downloadInfo);
                        }
                        break;
                    case 5:
                        if (downloadingList.contains(downloadInfo)) {
                            downloadingList.remove(downloadInfo);
                            startOtherTask(downloadInfo);
                        }
                        break;
                    case 6:
                        if (downloadingList.contains(downloadInfo)) {
                            downloadingList.remove(downloadInfo);
                            startOtherTask(downloadInfo);
                        }
                        break;
                    case 7:
                        if (downloadingList.contains(downloadInfo)) {
                            downloadingList.remove(downloadInfo);
                        }
                        break;
                    case 8:
                        if (downloadingList.contains(downloadInfo)) {
                            downloadingList.remove(downloadInfo);
                        }
                        break;
                    default:
                        break;
                }
                RxBus.getDefault().post(downloadInfo);
            }
        }
    }

    /**
     * 停止任务后 等待中的任务去下载
     */
    private void startOtherTask(DownloadInfo downloadInfo) {
        DownloadInfo waitingDownloadInfo = findWaitingDownloadInfo(downloadInfo);
        if (waitingDownloadInfo != null) {
            Logger.i(waitingDownloadInfo.getId());
            // This goes back through onStartCommand with firstStart false, which stops whatever is
            // tracked at that moment and tracks the waiting task instead.
            DownloadService.start(App.getInstance(), waitingDownloadInfo.getId(), false);
        }
    }

    /**
     * Returns the first task, in listDownloadInfo order, whose status is 6 or 8 and whose id
     * differs from the task that just changed, or null if there is none.
     */
    private DownloadInfo findWaitingDownloadInfo(DownloadInfo downloadInfo) {
        for (DownloadInfo info : DownloadManager.listDownloadInfo()) {
            if ((info.getStatus() == 6 || info.getStatus() == 8)
                    && !info.getId().equals(downloadInfo.getId())) {
                return info;
            }
        }
        return null;
    }
}
