/*
 * Shows a non-cancelable confirm dialog over a live Activity and starts DownloadService with the
 * URL when the user confirms. In force mode, any other choice finishes the Activity.
 */
package com.talrivel.librarys.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talrivel.librarys.view.dialog.Callback;
import com.talrivel.librarys.view.dialog.ConfirmDialog1;

public class UpdateDialog {

    public static void show(final Context context, final String content, final String downloadUrl,
                            final boolean isForce) {
        // Nothing is shown unless the context is an Activity that is not finishing. This also
        // makes the Activity cast in the callback valid.
        if (isContextValid(context)) {
            ConfirmDialog1 dialog = new ConfirmDialog1(context, new Callback() {
                @Override
                public void callback(int tag) {
                    if (tag == 1) {
                        goToDownload(context, downloadUrl);
                    } else {
                        // The dialog cannot be cancelled, so in force mode declining closes the
                        // Activity. When updating is not forced, declining just leaves it open.
                        if (isForce) {
                            ((Activity) context).finish();
                        }
                    }
                }
            });
            dialog.setContent(content);
            dialog.setCancelable(false);
            dialog.setSureBtnText("立即更新");
            dialog.show();
        }
    }

    private static boolean isContextValid(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return true;
        }
        return false;
    }

    private static void goToDownload(Context context, String downloadUrl) {
        // The service reads the download address from the "url" extra.
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        intent.putExtra("url", downloadUrl);
        context.startService(intent);
    }
}
