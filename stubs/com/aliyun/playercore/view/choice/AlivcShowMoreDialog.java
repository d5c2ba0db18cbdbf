// Stand-in for the Aliyun player UI module (com.aliyun.playercore): the dialog that holds the
// "more" panel.
package com.aliyun.playercore.view.choice;

import android.app.Dialog;
import android.content.Context;

public class AlivcShowMoreDialog extends Dialog {
    public AlivcShowMoreDialog(Context context) {
        super(context);
    }
}
