/*
 * STAND-IN (stubs/) for GSYVideoPlayer 1.x, a native (ijkplayer) video player that no registry
 * serves in this form: the player's callbacks the app listens to.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
