package com.talrivel.zhongkaopai.view.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The older course player: one lesson has several addresses (keys 0-3: low/high quality of two
 * streams); type picks the one played. The switches for type, screen size and channel can be
 * hidden.
 */
public class SpeedVideoPlayer extends StandardGSYVideoPlayer {

    private Map<Integer, String> mUrlMap = new HashMap<>();
    private int mType = 0;
    private boolean mHasTypeSwitch = true;
    private boolean mHasSwitchSize = true;
    private boolean mHasChanel = true;

    public SpeedVideoPlayer(Context context) {
        super(context);
    }

    public SpeedVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(Map<Integer, String> urls, boolean cacheWithPlay, String title) {
        mUrlMap = new HashMap<>(urls);
        String url = mUrlMap.get(mType);
        return setUp(url == null ? "" : url, cacheWithPlay, title);
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setHasTypeSWitch(boolean hasTypeSwitch) {
        this.mHasTypeSwitch = hasTypeSwitch;
    }

    public void setHasSwitchSize(boolean hasSwitchSize) {
        this.mHasSwitchSize = hasSwitchSize;
    }

    public void setHasChanel(boolean hasChanel) {
        this.mHasChanel = hasChanel;
    }
}
