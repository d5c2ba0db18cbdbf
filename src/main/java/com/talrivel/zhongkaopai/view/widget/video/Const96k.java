package com.talrivel.zhongkaopai.view.widget.video;

/**
 * Marks the screens that play videos of the calvelia media SDK (its download folder holds
 * "url.type.extra" tasks, prepared with these values).
 */
public interface Const96k {
    int TYPE = 1;
    int EXTRA = 10;
}
