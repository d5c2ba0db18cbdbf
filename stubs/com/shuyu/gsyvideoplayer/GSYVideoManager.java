/*
 * STAND-IN (stubs/) for GSYVideoPlayer's manager of the playing video.
 */
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    public static void onPause() {
        for (GSYVideoPlayer player : GSYVideoPlayer.PLAYERS) {
            player.stopPlaying();
        }
    }
}
