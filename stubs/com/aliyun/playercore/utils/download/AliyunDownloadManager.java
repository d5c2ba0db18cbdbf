// Stand-in for the Aliyun player UI module's download manager (com.aliyun.playercore), whose real
// engine fetches encrypted VOD streams from Aliyun's servers. It keeps the task list and the task
// states, runs at most maxNum tasks at a time (on the main thread, in a few progress steps), writes
// a small local playlist file for each finished task into the download folder, and calls back the
// app's listener as the real manager does. Tasks without a play auth ask the app for one (onReLoad).
package com.aliyun.playercore.utils.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AliyunDownloadManager {
    /** Delay between two progress steps of a running task. */
    static final long STEP_MS = 200;
    private static final int STEP_PERCENT = 25;

    private static AliyunDownloadManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AliyunDownloadMediaInfo> tasks = new ArrayList<>();
    private final List<AliyunDownloadMediaInfo> awaitingAuth = new ArrayList<>();
    private AliyunDownloadInfoListener listener;
    private String downloadDir;
    private String encryptFilePath;
    private int maxNum = 1;

    private AliyunDownloadManager() {
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager();
        }
        return instance;
    }

    /**
     * This stub only stores the path and never reads it; the real manager hands it to the player
     * SDK's downloader, which needs it for encrypted downloads.
     */
    public void setEncryptFilePath(String path) {
        this.encryptFilePath = path;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String dir) {
        this.downloadDir = dir;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = Math.max(1, maxNum);
    }

    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the qualities of a vid: one task per quality, handed to onPrepared; each task
     * carries the given lesson's title, course and chapter (when a lesson is given).
     */
    public void prepareDownload(VidAuth vidAuth, AliyunDownloadMediaInfo lesson) {
        final List<AliyunDownloadMediaInfo> infos = new ArrayList<>();
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(vidAuth.getVid());
        info.setTitle(lesson != null ? lesson.getTitle() : vidAuth.getTitle());
        if (lesson != null) {
            info.setCourseChapterId(lesson.getCourseChapterId());
            info.setCourseId(lesson.getCourseId());
            info.setTeacherName(lesson.getTeacherName());
            info.setCourseChapterName(lesson.getCourseChapterName());
            info.setChapterCoverUrl(lesson.getChapterCoverUrl());
        }
        info.setVidAuth(vidAuth);
        // This stub offers only one quality, LD at index 0 as m3u8, whatever the vid; the real
        // manager builds one entry per quality track that the server reports for the vid.
        info.setQuality("LD");
        info.setQualityIndex(0);
        info.setFormat("m3u8");
        info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
        infos.add(info);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPrepared(infos);
                }
            }
        });
    }

    /** True when the task names a vid and carries its play auth. */
    public boolean prepareDownload(AliyunDownloadMediaInfo info) {
        return info != null && !TextUtils.isEmpty(info.getVid()) && info.getVidAuth() != null;
    }

    /** Adds the task (once) and starts it, or refreshes the auth of a task already listed. */
    public void prepareDownloadByQuality(AliyunDownloadMediaInfo info, int qualityIndex) {
        AliyunDownloadMediaInfo task = find(info);
        if (task == null) {
            task = info;
            task.setQualityIndex(qualityIndex);
            task.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
            tasks.add(task);
            if (listener != null) {
                listener.onAdd(task);
            }
        } else if (info.getVidAuth() != null) {
            task.setVidAuth(info.getVidAuth());
        }
        awaitingAuth.remove(task);
        startDownload(task);
    }

    public void startDownloadorStart(AliyunDownloadMediaInfo info) {
        startDownload(info);
    }

    public void startDownload(AliyunDownloadMediaInfo info) {
        AliyunDownloadMediaInfo task = find(info);
        if (task == null) {
            task = info;
            tasks.add(task);
        }
        AliyunDownloadMediaInfo.Status status = task.getStatus();
        if (status == AliyunDownloadMediaInfo.Status.Complete || status == AliyunDownloadMediaInfo.Status.Start) {
            return;
        }
        if (running() >= maxNum) {
            task.setStatus(AliyunDownloadMediaInfo.Status.Wait);
            if (listener != null) {
                listener.onWait(task);
            }
            return;
        }
        if (task.getVidAuth() == null) {
            task.setStatus(AliyunDownloadMediaInfo.Status.Wait);
            if (!awaitingAuth.contains(task)) {
                awaitingAuth.add(task);
                if (listener != null) {
                    listener.onReLoad(task);
                }
            }
            return;
        }
        if (TextUtils.isEmpty(task.getVidAuth().getPlayAuth())) {
            task.setStatus(AliyunDownloadMediaInfo.Status.Error);
            if (listener != null) {
                listener.onError(task, ErrorCode.ERROR_UNKNOWN, "没有播放凭证", "");
            }
            return;
        }
        task.setStatus(AliyunDownloadMediaInfo.Status.Start);
        if (listener != null) {
            listener.onStart(task);
        }
        step(task);
    }

    private void step(final AliyunDownloadMediaInfo task) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task.getStatus() != AliyunDownloadMediaInfo.Status.Start || !tasks.contains(task)) {
                    return;
                }
                // Progress here is simulated: each step adds 25 percent every 200 ms, so a task
                // started at 0 reports 25, 50 and 75 and completes on the fourth step, about 800
                // ms after start; the real manager reports the progress of the actual transfer.
                int progress = Math.min(100, task.getProgress() + STEP_PERCENT);
                if (progress < 100) {
                    task.setProgress(progress);
                    if (listener != null) {
                        listener.onProgress(task, progress);
                    }
                    step(task);
                } else {
                    finish(task);
                }
            }
        }, STEP_MS);
    }

    private void finish(AliyunDownloadMediaInfo task) {
        try {
            File dir = new File(downloadDir);
            dir.mkdirs();
            File file = new File(dir, task.getVid() + "_" + task.getQuality() + "." + task.getFormat());
            // The saved file is only a short playlist header that names the vid and title, with no
            // media segments, unlike the real manager, which saves the downloaded video.
            String text = "#EXTM3U\n#EXT-X-VERSION:3\n# vid " + task.getVid() + " (" + task.getTitle() + ")\n#EXT-X-ENDLIST\n";
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            task.setSavePath(file.getAbsolutePath());
            if (task.getSize() == 0) {
                task.setSize(file.length());
            }
            task.setProgress(100);
            task.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            if (listener != null) {
                listener.onCompletion(task);
            }
        } catch (IOException | RuntimeException e) {
            task.setStatus(AliyunDownloadMediaInfo.Status.Error);
            if (listener != null) {
                listener.onError(task, ErrorCode.ERROR_UNKNOWN, String.valueOf(e.getMessage()), "");
            }
        }
        startNext();
    }

    private void startNext() {
        for (AliyunDownloadMediaInfo task : new ArrayList<>(tasks)) {
            if (running() >= maxNum) {
                return;
            }
            if (task.getStatus() == AliyunDownloadMediaInfo.Status.Wait && !awaitingAuth.contains(task)) {
                startDownload(task);
            }
        }
    }

    public void stopDownload(AliyunDownloadMediaInfo info) {
        AliyunDownloadMediaInfo task = find(info);
        if (task == null) {
            return;
        }
        if (task.getStatus() == AliyunDownloadMediaInfo.Status.Start || task.getStatus() == AliyunDownloadMediaInfo.Status.Wait) {
            task.setStatus(AliyunDownloadMediaInfo.Status.Stop);
            awaitingAuth.remove(task);
            if (listener != null) {
                listener.onStop(task);
            }
            startNext();
        }
    }

    public void stopDownloads(Collection<AliyunDownloadMediaInfo> infos) {
        for (AliyunDownloadMediaInfo info : infos) {
            stopDownload(info);
        }
    }

    public void deleteFile(AliyunDownloadMediaInfo info) {
        AliyunDownloadMediaInfo task = find(info);
        if (task != null) {
            tasks.remove(task);
            awaitingAuth.remove(task);
        }
        String path = task != null && task.getSavePath() != null ? task.getSavePath() : info.getSavePath();
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
        if (listener != null) {
            listener.onDelete(info);
        }
        startNext();
    }

    public void deleteAllFile() {
        for (AliyunDownloadMediaInfo task : tasks) {
            if (!TextUtils.isEmpty(task.getSavePath())) {
                new File(task.getSavePath()).delete();
            }
        }
        tasks.clear();
        awaitingAuth.clear();
        if (listener != null) {
            listener.onDeleteAll();
        }
    }

    private int running() {
        int n = 0;
        for (AliyunDownloadMediaInfo task : tasks) {
            if (task.getStatus() == AliyunDownloadMediaInfo.Status.Start) {
                n++;
            }
        }
        return n;
    }

    private AliyunDownloadMediaInfo find(AliyunDownloadMediaInfo info) {
        for (AliyunDownloadMediaInfo task : tasks) {
            if (task == info || task.sameTask(info)) {
                return task;
            }
        }
        return null;
    }
}
