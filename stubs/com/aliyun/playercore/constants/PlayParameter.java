// Stand-in for the Aliyun player UI module's shared play parameters (com.aliyun.playercore):
// the source the player screens hand between each other, and the storage folders they use.
package com.aliyun.playercore.constants;

public class PlayParameter {
    /** "auth" (vid + play auth), "url" or "localSource". */
    public static String PLAY_PARAM_TYPE = "auth";
    public static String PLAY_PARAM_VID = "";
    public static String PLAY_PARAM_AUTH = "";
    public static String PLAY_PARAM_TITLE = "";
    public static String PLAY_PARAM_URL = "";
    public static String PLAY_PARAM_REGION = "cn-shanghai";

    /** Folder of finished downloads, below the external storage root. */
    public static final String VID_SAVE_DIR = "/course_download";
    /** Folder of the playing cache, below the external storage root. */
    public static final String VID_CACHE_DIR = "/course_cache";
}
