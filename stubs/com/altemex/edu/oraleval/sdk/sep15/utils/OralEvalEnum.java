// Stand-in for the speech-evaluation SDK (outside code): the evaluation modes.
package com.altemex.edu.oraleval.sdk.sep15.utils;

public enum OralEvalEnum {
    OnlineUS("en_us"), OnlineCH("cn");

    private final String mode;

    OralEvalEnum(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
