// Stand-in for the AliPlayer SDK (com.aliyun.player), which no registry here serves: only the
// listener interfaces the app's code implements. The player state lives in
// com.aliyun.playercore.widget.AliyunVodPlayerView (stand-in).
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }
}
