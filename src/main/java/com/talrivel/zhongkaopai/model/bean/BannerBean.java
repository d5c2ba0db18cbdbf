package com.talrivel.zhongkaopai.model.bean;

/**
 * A home banner of the older server.
 */
public class BannerBean {
    private String mobileImageUrl;

    public String getMobileImageUrl() {
        return mobileImageUrl;
    }

    public void setMobileImageUrl(String mobileImageUrl) {
        this.mobileImageUrl = mobileImageUrl;
    }
}
