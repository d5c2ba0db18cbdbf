/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public class DialogController {
    /** A message dialog with two buttons: btn1 runs cancelClick, btn2 runs enterClick. */
    public static Dialog showMsgDialog(Activity activity, String title, String msg, String btn1, String btn2,
                                       final View.OnClickListener enterClick, final View.OnClickListener cancelClick) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(btn1, (d, which) -> {
                    if (cancelClick != null) cancelClick.onClick(null);
                })
                .setPositiveButton(btn2, (d, which) -> {
                    if (enterClick != null) enterClick.onClick(null);
                })
                .create();
        dialog.show();
        return dialog;
    }
}
