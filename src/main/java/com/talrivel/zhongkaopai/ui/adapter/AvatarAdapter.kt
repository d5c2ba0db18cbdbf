/*
 * Binds a list of avatar drawable resource ids into image views with a cross-fade and keeps a
 * single checked position for the whole list. Checking any box records its position and refreshes
 * the list, so every other box is unchecked when it is bound again.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R

class AvatarAdapter : CommonAdapter<Int> {
    /**
     * -1 means no avatar has been picked yet, and getCheckItem returns it unchanged.
     */
    private var checkItemPosition: Int = -1
    private var mAdapter: AvatarAdapter = this

    constructor(context: Context, data: ArrayList<Int>) : super(context, data, R.layout.item_avatar)

    override fun bindData(holder: ViewHolder, position: Int) {
        Glide.with(mContext).load(mData[position]).transition(DrawableTransitionOptions().crossFade())
                .into(holder.getView<ImageView>(R.id.iv_avatar))

        val checkBox = holder.getView<CheckBox>(R.id.cb_avatar)
        // The old listener is cleared before isChecked is set, so the programmatic change does not
        // fire it and move the selection.
        checkBox.setOnCheckedChangeListener(null)

        if (checkItemPosition != -1) {
            checkBox.isChecked = checkItemPosition == position
        }
        checkBox.setOnCheckedChangeListener { compoundButton, b ->
            checkItemPosition = position
            // The refresh is posted rather than called directly, so it runs after the checkbox
            // callback has returned.
            compoundButton.post { mAdapter.notifyDataSetChanged() }
        }

    }

    public fun getCheckItem(): Int {
        return checkItemPosition
    }
}
