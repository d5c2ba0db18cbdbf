/*
 * STAND-IN (stubs/) for GSYVideoPlayer 1.x's standard player with its controls (back and
 * fullscreen buttons, thumb). setUp/startPlayLogic prepare and "play" the url: the callback hears
 * onPrepared, or onPlayError for an empty url; the position then moves on the main looper's
 * clock from where seeking put it, and at the end of the video (SOURCE_DURATION_MS) the callback
 * hears onAutoComplete.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    /** Length the stand-in gives every video (it reads no media). */
    public static final int SOURCE_DURATION_MS = 10 * 60 * 1000;
    private static StandardGSYVideoPlayer fullWindowPlayer;

    protected StandardVideoAllCallBack mStandardVideoAllCallBack;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private View thumbImageView;
    private boolean touchWiget;
    private int duration;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            // a finished video has no playing position, as with the real player
            stopPlaying();
            mPosition = 0;
            if (mStandardVideoAllCallBack != null) {
                mStandardVideoAllCallBack.onAutoComplete(mUrl, mTitle, StandardGSYVideoPlayer.this);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
        addView(backButton, new FrameLayout.LayoutParams(48, 48));
        addView(fullscreenButton, new FrameLayout.LayoutParams(48, 48, android.view.Gravity.END | android.view.Gravity.BOTTOM));
    }

    /**
     * cacheWithPlay is ignored in this stub; in GSYVideoPlayer it makes the video be cached while
     * it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url == null ? "" : url;
        mTitle = title;
        stopPlaying();
        mPosition = 0;
        return true;
    }

    public void startPlayLogic() {
        PLAYERS.add(this);
        final String url = mUrl;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStandardVideoAllCallBack == null) {
                    if (!url.isEmpty()) {
                        play();
                    }
                    return;
                }
                if (url.isEmpty()) {
                    mStandardVideoAllCallBack.onPlayError(url, mTitle, StandardGSYVideoPlayer.this);
                } else {
                    play();
                    mStandardVideoAllCallBack.onPrepared(url, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
    }

    private void play() {
        mPosition = Math.min(mSeekOnStart, SOURCE_DURATION_MS);
        mSeekOnStart = 0;
        duration = SOURCE_DURATION_MS;
        startPlaying();
        mHandler.postDelayed(completion, duration - mPosition);
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.mStandardVideoAllCallBack = callBack;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.mSeekOnStart = seekOnStart;
    }

    /**
     * This stub only keeps the view; GSYVideoPlayer shows it over the player as the cover before
     * playback.
     */
    public void setThumbImageView(View view) {
        this.thumbImageView = view;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWiget = isTouchWiget;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public int getCurrentPositionWhenPlaying() {
        return (int) Math.min(duration, playingPosition());
    }

    public int getDuration() {
        return duration;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * This stub ignores the arguments, flags this player and returns it; GSYVideoPlayer instead
     * adds a new player to a fullscreen window and returns that one.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        fullWindowPlayer = this;
        return this;
    }

    /** Leaves fullscreen; true when a player was fullscreen. */
    public static boolean backFromWindowFull(Context context) {
        if (fullWindowPlayer == null) {
            return false;
        }
        StandardGSYVideoPlayer player = fullWindowPlayer;
        fullWindowPlayer = null;
        player.mIfCurrentIsFullscreen = false;
        if (player.mStandardVideoAllCallBack != null) {
            player.mStandardVideoAllCallBack.onQuitFullscreen(player.mUrl, player.mTitle, player);
        }
        return true;
    }
}
