/*
 * Item listener that DoodleSelectionListener attaches to an item while it is selected and removes
 * on deselection; it consults the activity's current selection.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import cn.hzw.doodle.core.IDoodleItemListener

class DoodleItemListener(val selection: DoodleSelectionListener) : IDoodleItemListener{
    override fun onPropertyChanged(i: Int) {
        if (selection.activity.mTouchGestureListener!!.getSelectedItem() == null) {
            return
        }
    }

}
