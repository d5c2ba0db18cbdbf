/*
 * Holds the settings for a speech evaluation session as a plain Serializable bean, so the whole
 * object can be serialized and passed as one value. Each getter and setter reads or writes one
 * field directly with no checks. The field initializers are the defaults: English evaluation with
 * service type E, end-point detection on with 1000 ms before and after, a score factor of 1.0 and
 * encoded audio.
 */
package com.talrivel.zhongkaopai.mvp.model.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable {

    /**
     * isCN and serviceType are separate fields and neither setter touches the other, so a caller
     * changing language has to set both to keep them matching.
     */
    private boolean isCN = false; //是否是中文单词和文本评测（true为中文单词和中文文本评测）
    private boolean isVadEnable = true; //是否开启VAD尾点检测
    private int vadAfterMs = 1000; //后端点检测时长
    private int vadBeforeMs = 1000; //前端点检测时长

    private float _scoreAdjuest = 1.0f; //分数调节参数
    private String serviceType = "E"; //评测类型 （"E":英文单词和文本评测；"C":中文单词和中文文本评测。）

    private boolean mp3Audio = true; //是否编码（true为发送编码后的音频数据，false发送非编码的音频数据）
    
    private String uid = "";//用户ID，只支持数字字母及_
    private String online_ip = "";//后台地址

    // 私有密钥
    private String secret = "";

    // socket连接超时时间（毫秒）
    private int socket_timeout = 0;
    private boolean setAsyncRecognize = false;

    private boolean bufferLog = false;
    /**
     * Unlike the other strings, oralText starts as null, so getOralText returns null until
     * setOralText is called.
     */
    private String oralText;
    
    
    

    public String getOralText() {
        return oralText;
    }

    public void setOralText(String oralText) {
        this.oralText = oralText;
    }

    public float get_scoreAdjuest() {
        return _scoreAdjuest;
    }

    /**
     * The factor is stored as given, with no range check, so zero or negative values are kept.
     */
    public void set_scoreAdjuest(float _scoreAdjuest) {
        this._scoreAdjuest = _scoreAdjuest;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOnline_ip() {
        return online_ip;
    }

    public void setOnline_ip(String online_ip) {
        this.online_ip = online_ip;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getSocket_timeout() {
        return socket_timeout;
    }

    public void setSocket_timeout(int socket_timeout) {
        this.socket_timeout = socket_timeout;
    }

    public boolean isSetAsyncRecognize() {
        return setAsyncRecognize;
    }

    public void setSetAsyncRecognize(boolean setAsyncRecognize) {
        this.setAsyncRecognize = setAsyncRecognize;
    }

    public boolean isMp3Audio() {
        return mp3Audio;
    }

    public void setMp3Audio(boolean mp3Audio) {
        this.mp3Audio = mp3Audio;
    }

    public boolean isCN() {
        return isCN;
    }

    public void setCN(boolean CN) {
        isCN = CN;
    }

    public boolean isVadEnable() {
        return isVadEnable;
    }

    public void setVadEnable(boolean vadEnable) {
        isVadEnable = vadEnable;
    }

    public int getVadAfterMs() {
        return vadAfterMs;
    }

    public void setVadAfterMs(int vadAfterMs) {
        this.vadAfterMs = vadAfterMs;
    }

    public int getVadBeforeMs() {
        return vadBeforeMs;
    }

    public void setVadBeforeMs(int vadBeforeMs) {
        this.vadBeforeMs = vadBeforeMs;
    }

    public boolean isBufferLog() {
        return bufferLog;
    }

    public void setBufferLog(boolean bufferLog) {
        this.bufferLog = bufferLog;
    }
}
