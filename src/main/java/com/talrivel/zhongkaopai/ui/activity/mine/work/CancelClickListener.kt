/*
 * Closes the editor without saving by finishing the activity held by the back-button listener.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.view.View

class CancelClickListener(val navBack: NavBackClickListener): View.OnClickListener {
    override fun onClick(p0: View?) {
        navBack.activity.finish()
    }
}
