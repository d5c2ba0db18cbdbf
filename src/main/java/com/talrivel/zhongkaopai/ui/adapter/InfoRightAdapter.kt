/*
 * Shows one major's detail page as a fixed series of rows. Position 0 is a summary built from bean
 * and the stored category name. Positions 1 to 4 and 6 pair a title taken from mData with one text
 * field of bean, and position 5 lays out clickable cards for related majors in a FlowLayout. The
 * row count comes from mData alone, while the content comes from bean, which updateItemData sets.
 * updateTitle only stores the category text, so it has to be called before a refresh for the text
 * to appear.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.czp.searchmlist.FlowLayout
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.MajorInfoBean

class InfoRightAdapter(context: Context, data: ArrayList<String>)
    : CommonAdapter<String>(context, data, R.layout.item_right_info) {

    /**
     * Stays null until updateItemData runs. Every read goes through ?., so before then row 0 binds
     * blank text and the other rows hide.
     */
    var bean: MajorInfoBean.mResult? = null
    /**
     * Written by updateTitle and read only when position 0 binds.
     */
    private var majorSubjectName: String = ""

    override fun bindData(holder: ViewHolder, position: Int) {
        val titleView = holder.getView(R.id.tv_title) as TextView
        val tv_content = holder.getView(R.id.tv_content) as TextView
        // Visibility is reset at the start of every bind because a recycled holder may still be
        // set to GONE from a row whose field was empty.
        titleView.visibility = View.VISIBLE
        tv_content.visibility = View.VISIBLE
        val flow_layout = holder.getView(R.id.fl_content) as FlowLayout
        flow_layout.visibility = View.GONE
        // The flow layout is cleared first so that related-major cards do not pile up each time
        // position 5 is bound again.
        flow_layout.removeAllViews()
        when (position) {
            0 -> {
                titleView.text = bean?.majorSubjectName ?: ""
                // Example: with category X, year 4 and degree Y this gives three lines: 所属类别：X,
                // 年限： 4 and 学位：Y. Missing bean fields print as empty. The heading above uses the
                // bean's own name, not the value stored by updateTitle.
                tv_content.text = "所属类别：" + majorSubjectName + '\n' +
                        "年限： " + (bean?.majorSubjectYear ?: "") + '\n' +
                        "学位：" + (bean?.majorSubjectDegree ?: "")


            }
            1 -> {
                // The title from mData appears only when the matching field is non-empty. The same
                // check repeats for positions 2, 3, 4 and 6.
                if ((bean?.majorSubjectTarget ?: "").isEmpty()) {
                    titleView.visibility = View.GONE
                    tv_content.visibility = View.GONE
                } else {
                    titleView.text = mData[position]
                    tv_content.text = bean?.majorSubjectTarget
                }
            }
            2 -> {
                if ((bean?.majorSubjectRequire ?: "").isEmpty()) {
                    titleView.visibility = View.GONE
                    tv_content.visibility = View.GONE
                } else {
                    titleView.text = mData[position]
                    tv_content.text = bean?.majorSubjectRequire
                }

            }
            3 -> {
                if ((bean?.majorSubjectPower ?: "").isEmpty()) {
                    titleView.visibility = View.GONE
                    tv_content.visibility = View.GONE
                } else {
                    titleView.text = mData[position]
                    tv_content.text = bean?.majorSubjectPower
                }

            }
            4 -> {
                if ((bean?.majorSubjectCourse ?: "").isEmpty()) {
                    titleView.visibility = View.GONE
                    tv_content.visibility = View.GONE
                } else {
                    titleView.text = mData[position]
                    tv_content.text = bean?.majorSubjectCourse
                }
            }
            5 -> {
                titleView.text = mData[position]
                tv_content.visibility = View.GONE
                val tmpList = bean?.majorSubjectNearList
                // A null list hides the whole row. An empty but non-null list keeps the title and
                // shows an empty flow layout.
                if (tmpList != null) {
                    for (data in tmpList) {
                        val view = inflaterView(R.layout.item_majorright_card, flow_layout)
                        val tv_majorSubjectName = view.findViewById(R.id.tv_majorSubjectName) as TextView
                        tv_majorSubjectName.text = data.name
                        view.onCommonClick(View.OnClickListener {
                            // The related major's id is put on the clicked card's tag just before
                            // the listener runs. The listener always receives position 5, so it
                            // must read the id from the view's tag.
                            it.tag = data.id
                            mItemViewClickListener?.onItemViewClick(it, position)
                        })
                        flow_layout.addView(view)
                    }
                    flow_layout.visibility = View.VISIBLE
                } else {
                    titleView.visibility = View.GONE
                    tv_content.visibility = View.GONE
                    flow_layout.visibility = View.GONE
                }
            }
            6 -> {
                if ((bean?.majorSubjectJob ?: "").isEmpty()) {
                    titleView.visibility = View.GONE
                    tv_content.visibility = View.GONE
                } else {
                    titleView.text = mData[position]
                    tv_content.text = bean?.majorSubjectJob
                }
            }
        }
    }

    private fun inflaterView(mLayoutId: Int, parent: ViewGroup?): View {
        // Inflates with attachToRoot false so the caller decides when to add the view. If the base
        // adapter has no inflater, it returns a plain View instead.
        return mInflater?.inflate(mLayoutId, parent, false) ?: View(parent?.context)
    }

    override fun getItemCount(): Int {
        // The count follows mData, not bean, so the titles must already be in place. Positions
        // beyond 6 match no branch and only get the visibility reset.
        return mData.size
    }

    /**
     * data must be a MajorInfoBean.mResult. The titles stay the fixed list bindData's positions
     * read; rows whose field is empty hide themselves.
     */
    fun updateItemData(data: Any) {
        bean = data as MajorInfoBean.mResult
        notifyDataSetChanged()
    }

    fun updateTitle(majorSubjectName: String) {
        // Does not call notifyDataSetChanged. The new name appears only the next time position 0
        // is bound.
        this.majorSubjectName = majorSubjectName
    }

    private fun getmDataList() {
        mData.clear()
        if ((bean?.majorSubjectTarget ?: "").isNotEmpty()) mData.add("专业概况")
        if ((bean?.majorSubjectRequire ?: "").isNotEmpty()) mData.add("培养目标")
        if ((bean?.majorSubjectPower ?: "").isNotEmpty()) mData.add("毕业应获得能力")
        if ((bean?.majorSubjectCourse ?: "").isNotEmpty()) mData.add("开设课程")
        if (bean?.majorSubjectNearList != null) mData.add("相近专业")
        if ((bean?.majorSubjectJob ?: "").isNotEmpty()) mData.add("就业方向")
    }

    fun clearItemData(){
        // After this, getItemCount returns 0 and no rows show. bean is left as it was.
        mData.clear()
        notifyDataSetChanged()
    }
}
