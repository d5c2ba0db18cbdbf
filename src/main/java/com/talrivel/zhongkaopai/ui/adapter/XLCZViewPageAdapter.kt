/*
 * Serves a list of ready-made views as pages. instantiateItem detaches a view from any old parent
 * before adding it, because a view can have only one parent. Returning POSITION_NONE makes every
 * page rebuild after updateItemData.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The pages of the heart-growth strip on the home feed: one prepared card view per page.
 */
class XLCZViewPageAdapter(private var viewList: List<View>) : PagerAdapter() {

    fun updateItemData(viewList: List<View>) {
        this.viewList = viewList
        notifyDataSetChanged()
    }

    override fun getCount(): Int = viewList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = viewList[position]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
