/*
 * Carries a video id, set through a nested builder that fills one instance.
 */
package com.aliyun.playercore.constants;

public class AlivcPlayerConfig {
    private String vid;
    public String getVid() {
        return vid;
    }

    public static class Builder {
        private String vid;
        private  AlivcPlayerConfig alivcPlayerConfig = new AlivcPlayerConfig();

        public Builder vid(String vid) {
            alivcPlayerConfig.vid = vid;
            return this;
        }

        /**
         * Returns the same instance each time, so a later vid call also changes configs already
         * built.
         */
        public AlivcPlayerConfig build(){
            return alivcPlayerConfig;
        }
    }
}
