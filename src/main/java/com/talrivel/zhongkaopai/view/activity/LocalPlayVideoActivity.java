/*
 * Plays a downloaded video from local storage in full screen. openActivity passes a DownloadBean
 * as a parcelable extra; initEventAndData reads its relative path and name, finds the player and
 * configures it. Playback starts only when MediaServer reports the local file ready: the returned
 * URL is stored under key 0 of mUrlMap and handed to the player with the name as its title.
 * Pausing the activity pauses GSYVideoManager, and destroying it releases every player and the
 * orientation listener.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.calvelia.sdk.MediaServer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.SimpleActivity;
import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;
import com.talrivel.zhongkaopai.view.widget.video.Const96k;
import com.talrivel.zhongkaopai.view.widget.video.SpeedVideoPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 本地视频播放界面
 */
public class LocalPlayVideoActivity extends SimpleActivity implements Const96k {

    private OrientationUtils orientationUtils;
    private SpeedVideoPlayer mVideoPlayer;
    /**
     * Only key 0 is filled, from the MediaServer callback, before the map is passed to setUp.
     */
    private Map<Integer, String> mUrlMap = new HashMap<>();
    private String url;
    /**
     * Passed to the player as the title.
     */
    private String name;

    /**
     * 跳转到本地播放界面
     */
    public static void openActivity(Activity activity, DownloadBean bean) {
        Intent intent = new Intent(activity, LocalPlayVideoActivity.class);
        intent.putExtra("DownloadBean",bean);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  保持屏幕常亮并全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initEventAndData() {
        // Must run before initVideoPlayer, because getUrlFromSdk builds the file path from url.
        getIntentManage();
        //获取播放器
        mVideoPlayer = (SpeedVideoPlayer) findViewById(R.id.videoPlayer);
        initVideoPlayer();
    }

    /**
     * 界面跳转过来的管理
     */
    private void getIntentManage() {
        DownloadBean bean = getIntent().getParcelableExtra("DownloadBean");
        url = bean.getUrl();
        name = bean.getName();
    }

    /*
    初始化播放器
     */
    private void initVideoPlayer(){
        getUrlFromSdk();

        GSYVideoType.setShowType(4);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, mVideoPlayer);

        // Sensor-driven rotation is turned off; the only orientation change is the explicit
        // resolveByClick call below.
        orientationUtils.setEnable(false);
        //允许触摸手势
        mVideoPlayer.setIsTouchWiget(true);
        //关闭分辨率
        mVideoPlayer.setHasSwitchSize(false);
        //线路切换不显示
        mVideoPlayer.setHasChanel(false);
        //是否需要倍速
        mVideoPlayer.setHasTypeSWitch(false);

        //设置返回按钮
        mVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置旋转
        orientationUtils.resolveByClick();
        // The fullscreen toggle is hidden; the back button, which finishes the activity, is the
        // way out.
        mVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
    }


    private void getUrlFromSdk(){
        // url is relative to Constants.PATH_SDCARD. For example, url "a/b.mp4" with separator "/"
        // gives PATH_SDCARD + "/a/b.mp4".
        String path = Constants.PATH_SDCARD + File.separator + url;

        mVideoPlayer.setType(0);
        // Preparation is asynchronous, and the player is set up and started only inside
        // onPrepared(String). The JSON callback and onError do nothing, so on failure the player
        // never starts.
        MediaServer.prepareLocalFileAsync(path, 1, 10,
                new MediaServer.OnPreparedListener() {
                    @Override
                    public void onPrepared(String urlString) {
                        mUrlMap.put(0, urlString);
                        mVideoPlayer.setUp(mUrlMap, false, name);
                        mVideoPlayer.startPlayLogic();
                    }

                    @Override
                    public void onPrepared(JSONObject req) {
                    }

                    @Override
                    public void onError() {

                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player, not just this one. The orientation listener is released only if
        // setup created it.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) orientationUtils.releaseListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_local_play;
    }
}
