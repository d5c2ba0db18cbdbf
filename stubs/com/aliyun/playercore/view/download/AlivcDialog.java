// Stand-in for the Aliyun player UI module (com.aliyun.playercore): a confirm dialog with an icon,
// a message and confirm/cancel buttons.
package com.aliyun.playercore.view.download;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlivcDialog extends Dialog {
    public interface onConfirmClickListener {
        void onConfirm();
    }

    public interface onCancelOnclickListener {
        void onCancel();
    }

    private final ImageView icon;
    private final TextView message;
    private final Button confirm;
    private final Button cancel;

    public AlivcDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(context);
        message = new TextView(context);
        confirm = new Button(context);
        cancel = new Button(context);
        layout.addView(icon);
        layout.addView(message);
        layout.addView(confirm);
        layout.addView(cancel);
        setContentView(layout);
    }

    public void setDialogIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setOnConfirmclickListener(String text, final onConfirmClickListener listener) {
        confirm.setText(text);
        confirm.setOnClickListener(v -> listener.onConfirm());
    }

    public void setOnCancelOnclickListener(String text, final onCancelOnclickListener listener) {
        cancel.setText(text);
        cancel.setOnClickListener(v -> listener.onCancel());
    }
}
