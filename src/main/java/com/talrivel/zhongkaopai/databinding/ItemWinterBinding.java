package com.talrivel.zhongkaopai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of layout item_winter, written by hand as the data binding compiler would generate
 * it; ItemWinterBindingImpl fills the views.
 */
public abstract class ItemWinterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ciIcon;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvTitle;

    protected ItemWinterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ciIcon, TextView tvBtn, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ciIcon = ciIcon;
        this.tvBtn = tvBtn;
        this.tvTitle = tvTitle;
    }
}
