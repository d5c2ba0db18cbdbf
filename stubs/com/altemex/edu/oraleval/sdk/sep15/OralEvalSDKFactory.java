// Stand-in for the speech-evaluation SDK (outside code, not served by any registry). The real SDK
// records the microphone and scores the speech on the maker's servers; this one records through
// android.media.AudioRecord (under Robolectric its ShadowAudioRecord is the device stand-in) and
// scores locally in handlers.Arbitrator from the oral text and the recorded audio. The app's own
// OralEvalSDK (src/main/java) is the session; this factory creates it.
package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.text.TextUtils;

import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.io.File;

public class OralEvalSDKFactory {

    private static String offlineDir;

    /** Remembers the data folder; recordings are saved there. */
    public static IOralEvalSDK.OfflineSDKError initOfflineSDK(Context context, String dir) {
        if (TextUtils.isEmpty(dir)) {
            return IOralEvalSDK.OfflineSDKError.INVALID_PATH;
        }
        offlineDir = dir;
        return IOralEvalSDK.OfflineSDKError.NOERROR;
    }

    public static File audioDir(Context context) {
        File dir = offlineDir != null ? new File(offlineDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    public static IOralEvalSDK start(Context context, StartConfig cfg, IOralEvalSDK.ICallback cb) {
        return new OralEvalSDK(context.getApplicationContext(), cfg, cb);
    }

    public static class StartConfig {
        private String oralText;
        private String appKey;
        private OralEvalEnum oralEvalMode = OralEvalEnum.OnlineUS;
        private boolean useOfflineWhenFailedToConnectToServer = true;
        private boolean bufferLog;
        private boolean vadEnable = true;
        private int vadAfterMs = 1000;
        private int vadBeforeMs = 1000;
        private float scoreAdjuest = 1.0f;
        private String serviceType = "E";
        private boolean mp3Audio = true;
        private String uid = "";
        private String online_ip = "";
        private String secret = "";
        private int socket_timeout;
        private boolean asyncRecognize;
        private boolean reTry;

        public StartConfig(String oralText) {
            this.oralText = oralText;
        }

        public String getOralText() { return oralText; }
        public void setOralText(String oralText) { this.oralText = oralText; }
        public String getAppKey() { return appKey; }
        public void setAppKey(String appKey) { this.appKey = appKey; }
        public OralEvalEnum getOralEvalMode() { return oralEvalMode; }
        public void setOralEvalMode(OralEvalEnum oralEvalMode) { this.oralEvalMode = oralEvalMode; }
        public boolean is_useOfflineWhenFailedToConnectToServer() { return useOfflineWhenFailedToConnectToServer; }
        public void set_useOfflineWhenFailedToConnectToServer(boolean b) { useOfflineWhenFailedToConnectToServer = b; }
        public boolean isBufferLog() { return bufferLog; }
        public void setBufferLog(boolean bufferLog) { this.bufferLog = bufferLog; }
        public boolean isVadEnable() { return vadEnable; }
        public void setVadEnable(boolean vadEnable) { this.vadEnable = vadEnable; }
        public int getVadAfterMs() { return vadAfterMs; }
        public void setVadAfterMs(int vadAfterMs) { this.vadAfterMs = vadAfterMs; }
        public int getVadBeforeMs() { return vadBeforeMs; }
        public void setVadBeforeMs(int vadBeforeMs) { this.vadBeforeMs = vadBeforeMs; }
        public float getScoreAdjuest() { return scoreAdjuest; }
        public void setScoreAdjuest(float scoreAdjuest) { this.scoreAdjuest = scoreAdjuest; }
        public String getServiceType() { return serviceType; }
        public void setServiceType(String serviceType) { this.serviceType = serviceType; }
        public boolean isMp3Audio() { return mp3Audio; }
        public void setMp3Audio(boolean mp3Audio) { this.mp3Audio = mp3Audio; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getOnline_ip() { return online_ip; }
        public void setOnline_ip(String online_ip) { this.online_ip = online_ip; }
        public String getSecret() { return secret; }
        public void setSecret(String secret) { this.secret = secret; }
        public int getSocket_timeout() { return socket_timeout; }
        public void setSocket_timeout(int socket_timeout) { this.socket_timeout = socket_timeout; }
        public boolean isAsyncRecognize() { return asyncRecognize; }
        public void setAsyncRecognize(boolean asyncRecognize) { this.asyncRecognize = asyncRecognize; }
        public boolean isReTry() { return reTry; }
        public void setReTry(boolean reTry) { this.reTry = reTry; }
    }
}
