/*
 * TextWatcher whose three callbacks do nothing, so a subclass or anonymous class overrides only
 * the ones it needs.
 */
package com.talrivel.librarys.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Describe:TextWatcher 空实现,子类只重写需要的方法
 *
 */
public class DefaultTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
