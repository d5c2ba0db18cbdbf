// Stand-in for the AliPlayer SDK's VOD source (com.aliyun.player.source): a video id with its play
// auth, as handed to AliyunVodPlayerView and the download manager.
package com.aliyun.player.source;

public class VidAuth {
    private String vid;
    private String playAuth;
    private String title;
    private String region;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
