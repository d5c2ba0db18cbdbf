// Stand-in for the speech-evaluation SDK (outside code): the error handed to ICallback.onError.
package com.altemex.edu.oraleval.sdk.sep15;

public class SDKError {
    public enum Category { Device, Network, Server }

    public final Category category;
    public final int errno;
    public final Throwable exception;

    public SDKError(Category category, int errno, Throwable exception) {
        this.category = category;
        this.errno = errno;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "SDKError{" + category + "," + errno + "," + exception + "}";
    }
}
