// Stand-in for the Aliyun player UI module (com.aliyun.playercore): the dialog that holds the
// download quality choice.
package com.aliyun.playercore.view.download;

import android.app.Dialog;
import android.content.Context;

import com.aliyun.playercore.widget.AliyunScreenMode;

public class DownloadChoiceDialog extends Dialog {
    public DownloadChoiceDialog(Context context, AliyunScreenMode screenMode) {
        super(context);
    }
}
