/*
 * Item click listener for a recycler adapter; onItemClick ignores its item and position.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener

class VideoListItemClickListener : OnItemClickListener {

    override fun onItemClick(item: Any?, position: Int) {
    }

}
