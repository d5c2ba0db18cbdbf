/*
 * Carries one flag, whether night mode is on; it stays false until setNightMode is called.
 */
package com.talrivel.zhongkaopai.model.event;

public class NightModeEvent {
   private boolean isNightMode;

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    public boolean getNightMode(){
        return isNightMode;
    }
}
