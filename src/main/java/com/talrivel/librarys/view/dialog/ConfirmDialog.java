/*
 * A confirm dialog in the library's Dialog style. The constructor inflates dialog_confirm, finds
 * the title, content and button views and wires both buttons, so every setter below works right
 * after construction, even before show(). Each button click dismisses the dialog and then reports
 * to the single Callback: 0 for cancel, 1 for confirm. onCreate only sizes the window, and the
 * setters change the text, color or visibility of the views found in the constructor.
 */
package com.talrivel.librarys.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talrivel.librarys.R;

/**
 * Describe:确认对话框:标题、内容、取消和确定按钮。确定回调 1,取消回调 0
 *
 */
public class ConfirmDialog extends Dialog {

    /**
     * Must be non-null, because both click handlers call it without a check.
     */
    private final Callback callback;
    private TextView titleTv;
    private TextView contentTv;
    private TextView cancleBtn;
    private TextView sureBtn;

    public ConfirmDialog(Context context, Callback callback) {
        super(context, R.style.Dialog);
        this.callback = callback;
        setContentView(R.layout.dialog_confirm);
        titleTv = findViewById(R.id.tv_confirm_title);
        contentTv = findViewById(R.id.tv_confirm_content);
        cancleBtn = findViewById(R.id.tv_confirm_cancel);
        sureBtn = findViewById(R.id.tv_confirm_sure);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog or finishes the screen does so with this one already closed.
                dismiss();
                ConfirmDialog.this.callback.callback(0);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ConfirmDialog.this.callback.callback(1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The width is 80% of the screen width in pixels, truncated; for example, 1080 px
            // gives 864 px. The height follows the content.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Overrides Dialog.setTitle so the text goes into the layout's own title view, not the window
     * title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void hideContent() {
        // GONE takes the content out of layout, so the dialog shrinks to the title and buttons.
        contentTv.setVisibility(View.GONE);
    }

    public void setCancleBtnText(String text) {
        cancleBtn.setText(text);
    }

    /**
     * 取消按钮改为浅灰色,用于"跳过"一类的次要操作
     */
    public void setCancleBtnTextColor() {
        cancleBtn.setTextColor(Color.parseColor("#999999"));
    }

    public void hidecancleBtn() {
        // With cancel hidden, a button click can only report 1. Other ways of dismissing the
        // dialog never reach the callback.
        cancleBtn.setVisibility(View.GONE);
    }

    public void setSureBtnText(String text) {
        sureBtn.setText(text);
    }
}
