package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener

/**
 * Item clicks are ignored for any item, including null, and position.
 */
class VideoListItemClickListener : OnItemClickListener {
    override fun onItemClick(obj: Any?, position: Int) {

    }
}
