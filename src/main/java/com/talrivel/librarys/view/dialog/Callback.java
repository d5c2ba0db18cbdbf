package com.talrivel.librarys.view.dialog;

/**
 * Describe:对话框按钮回调,tag 为 1 是确定,其他为取消
 *
 */
public interface Callback {

    void callback(int tag);
}
