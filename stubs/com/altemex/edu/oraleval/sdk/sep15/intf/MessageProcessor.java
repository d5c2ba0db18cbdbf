// Stand-in for the speech-evaluation SDK (outside code): a component fed by an SDK handler.
package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.os.Message;

public interface MessageProcessor {
    void handleMessage(Message msg);
}
