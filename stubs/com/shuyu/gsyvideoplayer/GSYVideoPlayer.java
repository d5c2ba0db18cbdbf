/*
 * STAND-IN (stubs/) for GSYVideoPlayer 1.x (a native video player): the base player view. It
 * keeps the player's state (url, title, playing, position, fullscreen) and calls the app's
 * callbacks as the real one would; it decodes and renders nothing.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoPlayer extends FrameLayout {
    protected static final List<GSYVideoPlayer> PLAYERS = new ArrayList<>();

    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mPlaying;
    protected long mSeekOnStart;
    protected boolean mIfCurrentIsFullscreen;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops every player, as leaving a video screen does. */
    public static void releaseAllVideos() {
        for (GSYVideoPlayer player : new ArrayList<>(PLAYERS)) {
            player.mPlaying = false;
        }
        PLAYERS.clear();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public String getUrl() {
        return mUrl;
    }
}
