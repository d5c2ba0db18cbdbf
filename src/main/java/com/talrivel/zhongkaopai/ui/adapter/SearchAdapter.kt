/*
 * Extends CommonAdapter over strings with the item_right layout, but bindData sets nothing, so
 * each row keeps what the layout itself defines.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R

//搜索
class SearchAdapter(context: Context, data: java.util.ArrayList<String>) :
    CommonAdapter<String>(context, data, R.layout.item_right) {

    override fun bindData(holder: ViewHolder, position: Int) {
    }

}
