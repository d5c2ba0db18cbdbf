/*
 * Saves the canvas; DoodleViewActivity's onSaved then writes the file and finishes.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.view.View

class SaveClickListener(val navBack: NavBackClickListener): View.OnClickListener {
    override fun onClick(p0: View?) {
        navBack.activity.mDoodle?.save()
    }

}
