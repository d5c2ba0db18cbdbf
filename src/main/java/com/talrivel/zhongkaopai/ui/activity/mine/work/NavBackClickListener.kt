/*
 * Handles the back button. An empty canvas, meaning mDoodle is null, has no item list or has zero
 * items, finishes at once. Otherwise a registered DoodleParams dialog interceptor may handle the
 * save prompt by returning true. If none is set or it returns false, a message dialog offers
 * cancel and save, wired to SaveClickListener and CancelClickListener.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.app.Activity
import android.view.View
import cn.hzw.doodle.DoodleParams
import cn.hzw.doodle.dialog.DialogController
import com.talrivel.zhongkaopai.R

class NavBackClickListener(val activity: DoodleViewActivity) : View.OnClickListener{
    override fun onClick(p0: View?) {//返回
        if (activity.mDoodle == null || activity.mDoodle?.getAllItem() == null || activity.mDoodle?.getItemCount() == 0) {
            activity.finish();
            return ;
        }
        if (DoodleParams.getDialogInterceptor() == null || !DoodleParams.getDialogInterceptor()!!.onShow(activity.mContext as Activity?, activity.mDoodle, DoodleParams.DialogType.SAVE)) {
            DialogController.showMsgDialog(activity, activity.getString(R.string.doodle_saving_picture), null,
                activity.getString(R.string.doodle_cancel), activity.getString(R.string.doodle_save),
                SaveClickListener(this@NavBackClickListener), CancelClickListener(this@NavBackClickListener))
        }
    }

}
