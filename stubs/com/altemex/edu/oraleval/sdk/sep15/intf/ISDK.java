// Stand-in for the speech-evaluation SDK (outside code): what the session offers its handlers.
package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.content.Context;
import android.os.Handler;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;

public interface ISDK extends IOralEvalSDK {
    String getServer();

    int getPort();

    String getDeviceInfo();

    String getDeviceID();

    void quit();

    ICallback cb();

    void join();

    Handler newHandler(String name, MessageProcessor messageProcessor);

    Handler getWorkingHandler();

    OralEvalSDKFactory.StartConfig getCfg();

    Context get_cxt();

    void setNewOralEvalObject(boolean isNew);

    boolean isNewOralEvalObject();

    String getUploadUrl();
}
