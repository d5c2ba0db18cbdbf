// Stand-in for the Aliyun player UI module (com.aliyun.playercore): one download task, with the
// course fields this app adds to it.
package com.aliyun.playercore.utils.download;

import com.aliyun.player.source.VidAuth;

public class AliyunDownloadMediaInfo {
    public enum Status {
        Prepare, Wait, Start, Stop, Complete, Error
    }

    private String vid;
    private String title;
    private String savePath;
    private Status status = Status.Prepare;
    private int progress;
    private long size;
    private long duration;
    private String coverUrl;
    private int qualityIndex;
    private String format;
    private String quality;
    private transient VidAuth vidAuth;
    private String courseChapterId;
    private String courseId;
    private String teacherName;
    private String courseChapterName;
    private String chapterCoverUrl;

    /** Two entries are the same task when vid and quality agree. */
    public boolean sameTask(AliyunDownloadMediaInfo other) {
        return other != null && eq(vid, other.vid) && eq(quality, other.quality);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public int getQualityIndex() { return qualityIndex; }
    public void setQualityIndex(int qualityIndex) { this.qualityIndex = qualityIndex; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public String getQuality() { return quality; }
    public void setQuality(String quality) { this.quality = quality; }
    public VidAuth getVidAuth() { return vidAuth; }
    public void setVidAuth(VidAuth vidAuth) { this.vidAuth = vidAuth; }
    public String getCourseChapterId() { return courseChapterId; }
    public void setCourseChapterId(String courseChapterId) { this.courseChapterId = courseChapterId; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getCourseChapterName() { return courseChapterName; }
    public void setCourseChapterName(String courseChapterName) { this.courseChapterName = courseChapterName; }
    public String getChapterCoverUrl() { return chapterCoverUrl; }
    public void setChapterCoverUrl(String chapterCoverUrl) { this.chapterCoverUrl = chapterCoverUrl; }
}
