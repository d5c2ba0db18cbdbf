// Stand-in for the Aliyun player UI module (com.aliyun.playercore): the kinds of error tip.
package com.aliyun.playercore.view.tipsview;

public enum ErrorInfo {
    Normal, UnConnectInternet
}
