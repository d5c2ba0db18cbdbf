/*
 * Gives each of its eight player events an empty body, so a screen can pass an anonymous subclass
 * that overrides only the events it handles and leaves the rest as no-ops.
 */
package com.talrivel.zhongkaopai.view.widget.video;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * A player callback that does nothing by itself; screens override what they need.
 */
public class SpeedVideoAllCallBack implements StandardVideoAllCallBack {

    /**
     * Each method here ignores the url and the extra objects; a subclass that overrides one
     * receives the same arguments from the player.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
