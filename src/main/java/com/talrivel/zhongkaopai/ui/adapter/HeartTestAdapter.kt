/*
 * Shows test entries in item_heart_test_list rows with the test name, a formatted count followed
 * by 测过, and a card background that cycles through four colours by position. updateItemData
 * replaces the list and addItemData appends to it. Both then redraw through notifyDataSetChanged.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.HeartTestBean
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils

class HeartTestAdapter(context: Context, data: ArrayList<HeartTestBean.mResult.mTestBean>) : CommonAdapter<HeartTestBean.mResult.mTestBean>(context, data, R.layout.item_heart_test_list) {
    /**
     * Four background drawables are cycled by row position so that neighbouring cards differ in
     * colour.
     */
    private val mColorBackground = arrayListOf(
            R.drawable.bg_rectangle_color1, R.drawable.bg_rectangle_color2, R.drawable.bg_rectangle_color3, R.drawable.bg_rectangle_color4
    )

    override fun bindData(holder: ViewHolder, position: Int) {
        (holder.getView(R.id.tv_title) as TextView).text = mData[position].testName
        (holder.getView(R.id.tv_testCount) as TextView).text = TextNumFormatUtils.formatBigNum(mData[position].testCount.toString()) + "测过"
        val rl = (holder.getView(R.id.rl_Layout) as RelativeLayout)
        // position % 4 chooses the colour. Rows 0 to 3 get colours 1 to 4, and row 5 wraps around
        // to colour 2.
        rl.setBackgroundResource(mColorBackground[position % 4])
    }

    fun updateItemData(data: MutableList<HeartTestBean.mResult.mTestBean>) {
        // Requires an ArrayList or the cast throws. No copy is made.
        mData = data as ArrayList<HeartTestBean.mResult.mTestBean>
        notifyDataSetChanged()
    }

    fun addItemData(data: MutableList<HeartTestBean.mResult.mTestBean>) {
        // Because colours follow position, appended rows continue the four-colour cycle from where
        // the list ended.
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
