/*
 * Presets the title and cancel-button text from string resources. The caller still sets the
 * content and confirm text, and the callback codes stay 0 and 1.
 */
package com.talrivel.librarys.view.dialog;

import android.content.Context;

import com.talrivel.librarys.R;

/**
 * Describe:版本更新对话框:标题"发现新版本",更新说明,"以后再说"和确定按钮
 *
 */
public class ConfirmDialog1 extends ConfirmDialog {

    public ConfirmDialog1(Context context, Callback callback) {
        super(context, callback);
        setTitle(context.getString(R.string.lib_update_title));
        setCancleBtnText(context.getString(R.string.lib_update_later));
    }
}
