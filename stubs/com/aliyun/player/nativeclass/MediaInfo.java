// Stand-in for the AliPlayer SDK's media info (com.aliyun.player.nativeclass): what the player
// knows of the source it has prepared.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final String videoId;
    private final String title;
    private final int duration;

    public MediaInfo(String videoId, String title, int duration) {
        this.videoId = videoId;
        this.title = title;
        this.duration = duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }
}
