/*
 * A RecyclerView holder that looks up each child view by id once and caches it in a SparseArray,
 * so repeated binds of a recycled item skip findViewById.
 */
package com.talrivel.librarys.view.recyclerview

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Describe:列表通用 ViewHolder,按 id 缓存子 view
 *
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mViews = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        // An id with no matching view stores null, so it is looked up again on every call.
        var view: View? = mViews.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        // The cast to T is unchecked and not verified here, so a mismatched T shows up as a
        // ClassCastException where the caller uses the result.
        return view as T
    }

    fun <T : ViewGroup> getViewGroup(viewId: Int): T {
        return getView(viewId)
    }
}
