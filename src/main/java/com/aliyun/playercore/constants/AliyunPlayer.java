/*
 * Launches the player skin activity, passing the config's video id as the "vid" intent extra.
 */
package com.aliyun.playercore.constants;

import android.content.Context;
import android.content.Intent;

import com.aliyun.playercore.activity.AliyunPlayerSkinActivity;

public class AliyunPlayer {
    public static void player(Context context, AlivcPlayerConfig config) {
        Intent intent = new Intent(context, AliyunPlayerSkinActivity.class);
        // A null vid is put as a null extra.
        intent.putExtra("vid", config.getVid());
        context.startActivity(intent);
    }
}
