/*
 * Reacts to items being selected or deselected on the doodle canvas, and to taps that should
 * create a new item. Selecting an item first saves the canvas's current pen, color and size, then
 * loads the item's own values into the canvas and the size bar. Deselecting restores the saved
 * values once no item remains selected. The same item-listener instance is both attached and
 * removed, so each removal matches the earlier add.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.widget.SeekBar
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleColor
import cn.hzw.doodle.core.IDoodleItemListener
import cn.hzw.doodle.core.IDoodlePen
import cn.hzw.doodle.core.IDoodleSelectableItem
import com.talrivel.zhongkaopai.R

class DoodleSelectionListener(val activity: DoodleViewActivity): DoodleOnTouchGestureListener.ISelectionListener {
    var mSize :Float?=null
    var mLastPen : IDoodlePen?=null
    var mLastColor:IDoodleColor?=null
    //当选中图型或者取消选中时
    override fun onSelectedItem(doodle: IDoodle?, selectableItem: IDoodleSelectableItem?, selected: Boolean) {
        // The values are saved only when empty, so moving the selection between items keeps the
        // pen, color and size that were active before the first selection.
        if(selected){
            if (mLastPen == null) {
                mLastPen = activity.mDoodle!!.pen
            }
            if (mLastColor == null) {
                mLastColor = activity.mDoodle!!.color
            }
            if (mSize == null) {
                mSize = activity.mDoodle!!.size
            }
            activity.mDoodleView?.setEditMode(true);
            activity.mDoodle?.pen = selectableItem!!.pen
            activity.mDoodle?.color = selectableItem!!.color
            activity.mDoodle?.size = selectableItem!!.size
            activity.findViewById<SeekBar>(R.id.doodle_seekbar_size)?.progress = selectableItem!!.size.toInt()
            selectableItem!!.addItemListener(mIDoodleItemListener);
        } else { // 取消选中
            selectableItem!!.removeItemListener(mIDoodleItemListener);
            // Restoring waits while another item is still selected; once the selection is fully
            // cleared the values are applied and nulled, so the next selection records fresh ones.
            if (activity.mTouchGestureListener?.getSelectedItem() == null) { // 没有选中任何对象
                // 选中前的画笔和尺寸恢复为选中之前正在使用中的画笔和尺寸
                if (mLastPen != null) {
                    activity.mDoodle!!.pen = mLastPen
                    mLastPen = null
                }
                if (mLastColor != null) {
                    activity.mDoodle!!.color = mLastColor
                    mLastColor = null
                }
                if (mSize != null) {
                    activity.mDoodle!!.size = mSize!!
                    mSize = null
                }
            }
        }
    }
    var mIDoodleItemListener:IDoodleItemListener = DoodleItemListener(this);
    //创建新的可选择元素
    override fun onCreateSelectableItem(doodle: IDoodle?, x: Float, y: Float) {
        // A tap with the text pen opens the text input dialog to place a new text item at (x, y).
        if(activity.mDoodle!!.pen == DoodlePen.TEXT){
            activity.createDoodleText(null,x,y);
        }else if(activity.mDoodle!!.pen == DoodlePen.BITMAP){

        }
    }

}
