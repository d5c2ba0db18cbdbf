/*
 * Shows one header row describing a major, followed by one row per group of MajorSubjectRes. Each
 * group is drawn as a titled flow of clickable subject cards. The header reads majorInfo, which
 * updateHeaderData sets, and the groups come from mData. Every setter triggers a full refresh. Row
 * 0 is always the header, so content row p reads mData[p - 1], and tapping a card opens
 * SubjectInfoActivity.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.czp.searchmlist.FlowLayout
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.MajorSubjectListBean.mResult.MajorInfo
import com.talrivel.zhongkaopai.mvp.model.bean.MajorSubjectListBean.mResult.MajorSubjectRes
import com.talrivel.zhongkaopai.ui.activity.vip.SubjectInfoActivity

class MajorRightAdapter(context: Context, data: ArrayList<List<MajorSubjectRes>>) :
    CommonAdapter<List<MajorSubjectRes>>(context, data, R.layout.item_majorright) {
    private var majorInfo: MajorInfo? = null

    companion object {
        const val ITEM_TYPE_HEADER = 0 //头部类型
        const val ITEM_TYPE_CONTENT = 1 //内容文件类型
    }

    /**
     * viewType is passed back through getItemViewType. Type 0 yields the header constant and type
     * 1 yields content, so each row gets its own layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (getItemViewType(viewType) == ITEM_TYPE_HEADER) {
            ViewHolder(inflaterView(R.layout.item_majorright_header, parent))
        } else {
            ViewHolder(inflaterView(R.layout.item_majorright, parent))
        }
    }

    override fun getItemCount(): Int {
        // Adds one row for the header, so 3 groups give 4 rows and an empty list still shows the
        // header.
        return mData.size + 1
    }

    private fun inflaterView(mLayoutId: Int, parent: ViewGroup?): View {
        // Falls back to a blank View when no inflater is available.
        return mInflater?.inflate(mLayoutId, parent, false) ?: View(parent?.context)
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        // 根据position的位置判断是头部还是item内容
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            setHeaderView(holder)
        } else {
            setContentView(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {//如果当前是position = 0 的位置就是头部，否则就是item内容
        return if (position == 0) {
            ITEM_TYPE_HEADER
        } else {
            ITEM_TYPE_CONTENT
        }
    }

    //头部内容
    private fun setHeaderView(holder: ViewHolder) {
        // Until majorInfo is set, the header views stay unbound. A null image URL is passed on as
        // an empty string.
        majorInfo?.let {
            (holder.getView(R.id.tv_majorName) as TextView).text = it.majorName
            (holder.getView(R.id.tv_majorImg) as ImageView).loadUrl(it.majorImgUrl ?: "")
            (holder.getView(R.id.tv_majorDes) as TextView).text =
                Html.fromHtml(it.majorDesc)
        }
    }

    //item内容
    private fun setContentView(holder: ViewHolder, position: Int) {
        // Skips past the header, so position 2 reads group 1. An empty group leaves the row's
        // views untouched.
        val mData = mData[position - 1]
        if (mData.isNotEmpty()) {
            (holder.getView(R.id.tv_majorName) as TextView).text = mData[0].majorTypeName
            val fl_content = holder.getView(R.id.fl_content) as FlowLayout
            // A recycled holder still holds the cards of the group it showed before, so they are
            // cleared before new ones are added.
            fl_content.removeAllViews()
            mData.forEach {
                val fl_inflaterView = inflaterView(R.layout.item_majorright_card, fl_content)
                fl_inflaterView.findViewById<TextView>(R.id.tv_majorSubjectName).text =
                    it.majorSubjectName
                fl_inflaterView.onCommonClick(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val mBundle = Bundle()
                        // Sends the header's majorName under this key, not the card's
                        // majorSubjectName. The id comes from the tapped card's item.
                        mBundle.putString("majorSubjectName", majorInfo?.majorName)
                        mBundle.putString("majorSubjectId", it.majorSubjectId)
                        toStartAct(SubjectInfoActivity::class.java, mBundle)
                    }
                })
                fl_content.addView(fl_inflaterView)
            }
        }
    }

    fun updateItemData(data: Any) {
        mData = data as ArrayList<List<MajorSubjectRes>>
        notifyDataSetChanged()
    }

    fun updateHeaderData(data: MajorInfo) {
        majorInfo = data
        notifyDataSetChanged()
    }

    fun addItemData(data: Any) {
        mData.addAll(data as ArrayList<List<MajorSubjectRes>>)
        notifyDataSetChanged()
    }

    fun clearItemData() {
        mData.clear()
        notifyDataSetChanged()
    }
}
