/*
 * STAND-IN (stubs/) for GSYVideoPlayer 1.x (a native video player): the base player view. It
 * keeps the player's state (url, title, playing, position, fullscreen) and calls the app's
 * callbacks as the real one would; it decodes and renders nothing. The position moves on the main
 * looper's clock while playing.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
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
    /** Position in ms where playing last started or stopped. */
    protected long mPosition;
    private long mStartedAt;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops every player, as leaving a video screen does. */
    public static void releaseAllVideos() {
        for (GSYVideoPlayer player : new ArrayList<>(PLAYERS)) {
            player.stopPlaying();
        }
        PLAYERS.clear();
    }

    /** Plays on from mPosition; the clock moves the position from now. */
    protected void startPlaying() {
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
    }

    /** Stops where the position stands and drops what was pending (preparing, completion). */
    protected void stopPlaying() {
        mPosition = playingPosition();
        mPlaying = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    protected long playingPosition() {
        return mPlaying ? mPosition + SystemClock.uptimeMillis() - mStartedAt : mPosition;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public String getUrl() {
        return mUrl;
    }
}
