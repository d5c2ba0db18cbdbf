// Stand-in for the Aliyun player UI module (com.aliyun.playercore): the player's screen modes.
package com.aliyun.playercore.widget;

public enum AliyunScreenMode {
    Small, Full
}
