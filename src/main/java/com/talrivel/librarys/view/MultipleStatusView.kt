/*
 * FrameLayout that switches between its own inflated children, which are the content, and lazily
 * added loading, error and no-network views. Each show method makes one of these sets visible and
 * hides every other child; a status layout is inflated and added on first use and reused
 * afterwards.
 */
package com.talrivel.librarys.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talrivel.librarys.R

/**
 * Describe:多状态布局:加载中 / 出错 / 无网络 / 内容。
 * 布局里写在本 view 之内的子 view 是内容,其余状态的 view 在第一次用到时加载。
 */
class MultipleStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var mLoadingView: View? = null
    private var mErrorView: View? = null
    private var mNoNetworkView: View? = null
    private val mContentViews = ArrayList<View>()
    private val mInflater = LayoutInflater.from(context)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after the XML children are added, so only views declared inside this view in the
        // layout count as content; status views added later are not in the list.
        for (i in 0 until childCount) {
            mContentViews.add(getChildAt(i))
        }
    }

    fun showLoading() {
        if (mLoadingView == null) mLoadingView = addStatusView(R.layout.multiple_status_loading)
        showViewById(mLoadingView!!)
    }

    fun showError() {
        if (mErrorView == null) mErrorView = addStatusView(R.layout.multiple_status_error)
        showViewById(mErrorView!!)
    }

    fun showNoNetwork() {
        if (mNoNetworkView == null) mNoNetworkView = addStatusView(R.layout.multiple_status_no_network)
        showViewById(mNoNetworkView!!)
    }

    fun showContent() {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            view.visibility = if (mContentViews.contains(view)) View.VISIBLE else View.GONE
        }
    }

    private fun addStatusView(layoutId: Int): View {
        // Inflated with this as parent for its layout params, then attached by addView, which
        // appends it after the content.
        val view = mInflater.inflate(layoutId, this, false)
        addView(view)
        return view
    }

    private fun showViewById(shown: View) {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            view.visibility = if (view === shown) View.VISIBLE else View.GONE
        }
    }

}
