// Stand-in for the Aliyun player UI module's demo player screen (com.aliyun.playercore): shows an
// AliyunVodPlayerView for the extra "vid" (it plays once a play auth is set on it).
package com.aliyun.playercore.activity;

import android.app.Activity;
import android.os.Bundle;

import com.aliyun.playercore.widget.AliyunVodPlayerView;

public class AliyunPlayerSkinActivity extends Activity {
    private AliyunVodPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new AliyunVodPlayerView(this);
        setContentView(playerView);
        setTitle(String.valueOf(getIntent().getStringExtra("vid")));
    }

    @Override
    protected void onDestroy() {
        playerView.onDestroy();
        super.onDestroy();
    }
}
