/*
 * Binds each review record into a row showing the student's name, date, comment, the teacher's
 * correction, an optional score label, and two strips of image cards built from comma-separated
 * URL strings: the student's submitted images and the teacher's correction images. Tapping an
 * image opens ShowImageActivity at that image's index. While doodle mode is on (toggled by
 * setDoodleImage), tapping a student image instead stores the row in curData and starts a doodle
 * download with WorkDetailsActivity.REQ_CODE_DOODLE. The add-text, review and revise buttons, and
 * long presses on correction images, are all passed to mItemViewClickListener, with the clicked
 * view carrying its data in a tag. removeImgListItem builds a correction URL string with one image
 * left out.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.loadAvatar
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReviewBean
import com.talrivel.zhongkaopai.ui.activity.mine.work.WorkDetailsActivity
import com.talrivel.zhongkaopai.utils.DownLoadImageHelper
import com.talrivel.zhongkaopai.widget.ShowImageActivity
import com.talrivel.zhongkaopai.widget.WebActivity

import java.util.ArrayList

class WorkDetailsCommentAdapter(context: Context, data: ArrayList<WorkReviewBean.mResult.mReview>) : CommonAdapter<WorkReviewBean.mResult.mReview>(context, data, R.layout.item_workdetails_comment) {
    /**
     * Row of the last student image tapped; it is set in the tap handler before either branch runs
     * and returned by getCurData, so it stays null until a tap happens.
     */
    private var curData: WorkReviewBean.mResult.mReview? = null
    /**
     * When true, student image cards show tv_edit and a tap starts a doodle download instead of
     * the viewer; only setDoodleImage changes it.
     */
    private var isDoodle = false
    /**
     * 1 by default; 2 hides the bottom review bar and makes a row tap open WebActivity for that
     * student's task.
     */
    var type = 1
    private var checkItemPosition = -1
    private var mAdapter: WorkDetailsCommentAdapter = this

    override fun bindData(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_stu_name)!!.text = mData[position].name
        holder.itemView.findViewById<TextView>(R.id.tv_correct_date)!!.text = mData[position].updateTime
        holder.itemView.findViewById<TextView>(R.id.tv_correct_name)!!.text = mData[position].teacherName + "："
        holder.itemView.findViewById<TextView>(R.id.tv_work_comment)!!.text = mData[position].studentContent

        // Without correction text the whole correction block is hidden, and the teacher avatar is
        // loaded only when headIndex is also present.
        if (mData[position].correctContent != null) {
            holder.itemView.findViewById<LinearLayout>(R.id.ly_correct_content)!!.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_correct)!!.text = mData[position].correctContent
            val headIndex = mData[position].headIndex
            if (headIndex != null) {
                holder.itemView.findViewById<ImageView>(R.id.iv_head)!!.loadAvatar(headIndex)
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ly_correct_content)!!.visibility = View.GONE
        }
        // Resets these four views to their no-score state first, because rows are recycled and a
        // row bound earlier with a score would otherwise keep the score block and lose the revise
        // and add-text buttons.
        holder.itemView.findViewById<LinearLayout>(R.id.ly_expression)!!.visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.iv_logo)!!.visibility = View.GONE
        holder.itemView.findViewById<LinearLayout>(R.id.ly_revise)!!.visibility = View.VISIBLE
        holder.itemView.findViewById<LinearLayout>(R.id.ly_addText)!!.visibility = View.VISIBLE
        val scoreDescription = mData[position].scoreDescription
        if (scoreDescription != null) {
            holder.itemView.findViewById<LinearLayout>(R.id.ly_expression)!!.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.iv_logo)!!.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ly_revise)!!.visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.ly_addText)!!.visibility = View.GONE
            setFraction(holder, scoreDescription)
        }
        // Clears cards left by an earlier binding of this holder before new ones are added.
        holder.itemView.findViewById<LinearLayout>(R.id.ly_workContent)!!.removeAllViews()
        // Empty parts are dropped, so "a.jpg,,b.jpg," gives two cards with indexes 0 and 1, and
        // that index matches the list handed to the viewer.
        mData[position].studentImgUrl?.let { imgUrl ->
            imgUrl.split(",").filter { it.isNotEmpty() }.also { list ->
                list.forEachIndexed { index, url ->
                    (mInflater?.inflate(R.layout.activity_mywork_submit_card, null) as RelativeLayout).let { relativeLayout ->
                        relativeLayout.findViewById<ImageView>(R.id.iv_img)!!.loadUrl(url)
                        if (isDoodle) {
                            relativeLayout.findViewById<TextView>(R.id.tv_edit)!!.visibility = View.VISIBLE
                        } else {
                            relativeLayout.findViewById<TextView>(R.id.tv_edit)!!.visibility = View.GONE
                        }
                        relativeLayout.findViewById<ImageView>(R.id.iv_img)!!.onCommonClick {
                            // Recorded on every tap, in either mode, so getCurData reports which
                            // review the tapped image belongs to.
                            curData = mData[position]
                            if (isDoodle) {
                                DownLoadImageHelper.downLoadDoodleImage(mContext, url, WorkDetailsActivity.REQ_CODE_DOODLE)
                            } else {
                                // The viewer gets the whole filtered list plus the tapped index,
                                // so it receives every image of this row and which one to start
                                // at.
                                Bundle()
                                        .apply {
                                            putStringArray("imgs", list.toTypedArray())
                                            putInt("index", index)
                                        }
                                        .also {
                                            mContext.startActivity(Intent(mContext, ShowImageActivity::class.java).putExtras(it))
                                        }
                            }
                        }
                        holder.itemView.findViewById<LinearLayout>(R.id.ly_workContent)!!.addView(relativeLayout)
                    }
                }
            }
        }

        holder.itemView.findViewById<LinearLayout>(R.id.ly_reviseContent)!!.removeAllViews()
        holder.itemView.findViewById<LinearLayout>(R.id.ly_reviseTitle)!!.visibility = View.GONE
        // The correction title is shown whenever correctImgUrl is non-null, even if filtering
        // leaves no URLs.
        mData[position].correctImgUrl?.let { imgUrl ->
            imgUrl.split(",").filter { it.isNotEmpty() }.also { list ->
                holder.itemView.findViewById<LinearLayout>(R.id.ly_reviseTitle)!!.visibility = View.VISIBLE
                list.forEachIndexed { index, url ->
                    (mInflater?.inflate(R.layout.activity_mywork_submit_card, null) as RelativeLayout).let { relativeLayout ->
                        relativeLayout.findViewById<TextView>(R.id.tv_edit)!!.visibility = View.GONE
                        relativeLayout.tag = null
                        relativeLayout.findViewById<ImageView>(R.id.iv_img)!!.loadUrl(url)
                        relativeLayout.findViewById<ImageView>(R.id.iv_img)!!.onCommonClick {
                            Bundle()
                                    .apply {
                                        putStringArray("imgs", list.toTypedArray())
                                        putInt("index", index)
                                    }
                                    .also {
                                        mContext.startActivity(Intent(mContext, ShowImageActivity::class.java).putExtras(it))
                                    }
                        }
                        // A long press tags the image view with its index under imgIndexTag and
                        // hands it to the listener with the row position; removeImgListItem takes
                        // the same position and index pair. Returning true consumes the press, so
                        // the click handler does not also fire.
                        relativeLayout.findViewById<ImageView>(R.id.iv_img)!!.setOnLongClickListener {
                            it.setTag(R.id.imgIndexTag, index)
                            mItemViewClickListener?.onItemViewClick(it, position)
                            true
                        }
                        holder.itemView.findViewById<LinearLayout>(R.id.ly_reviseContent)!!.addView(relativeLayout)
                    }
                }
            }
        }
        //追加评语
        holder.itemView.findViewById<View>(R.id.ly_addText)!!.onCommonClick {
            // All three buttons go to the same listener, each with this row's review attached as
            // the view's tag.
            it.tag = mData[position]
            mItemViewClickListener?.onItemViewClick(it, position)
        }
        //点评按钮
        holder.itemView.findViewById<View>(R.id.ly_review)!!.onCommonClick {
            it.tag = mData[position]
            mItemViewClickListener?.onItemViewClick(it, position)
        }
        //返修重交
        holder.itemView.findViewById<View>(R.id.ly_revise)!!.onCommonClick {
            it.tag = mData[position]
            mItemViewClickListener?.onItemViewClick(it, position)
        }
        //类型为2时隐藏底部点评栏
        if (type == 2) {
            holder.itemView.findViewById<LinearLayout>(R.id.ly_reviewBotton)!!.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            if (type == 2) {
                val intent = Intent(holder.itemView.context, WebActivity::class.java)
                val bundle = Bundle()
                // The student task id is sent as a string under "other", together with a fixed
                // page address under "url".
                bundle.putString("other", mData[position].studentTaskId.toString())
                bundle.putString("url", "https://exam.school.example/transcript")
                intent.putExtras(bundle)
                holder.itemView.context.startActivity(intent)
            }

        }
    }

    /**
     * mData then refers to the caller's list itself, so clearItemData later empties that same
     * list.
     */
    fun updateItemData(data: ArrayList<WorkReviewBean.mResult.mReview>) {
        mData = data
        notifyDataSetChanged()
    }

    fun clearItemData() {
        mData.clear()
        notifyDataSetChanged()
    }

    fun getCurData(): WorkReviewBean.mResult.mReview? {
        return curData
    }

    /**
     * Flips doodle mode and rebinds every row, so tv_edit visibility and the tap action of the
     * cards follow the new mode.
     */
    fun setDoodleImage() {
        isDoodle = !isDoodle
        notifyDataSetChanged()
    }

    /**
     * Returns the row's correction URLs joined by commas, leaving out the image at index. For
     * "a,b,c" with index 1 it gives "a,c", and removing the only image gives an empty string.
     * correctImgUrl must be non-null and index must fall inside the filtered list, or this throws;
     * mData itself is not changed.
     */
    fun removeImgListItem(position: Int, index: Int): String {
        var newList = ""
        val imgList = ArrayList(mData[position].correctImgUrl!!.split(",").filter { it.isNotEmpty() })
        imgList.removeAt(index)
        imgList.forEach { url ->
            newList += "$url,"
        }
        // Drops the comma added after the last URL; skipped when nothing is left.
        if (newList.isNotEmpty()) {
            newList = newList.substring(0, newList.length - 1)
        }
        return newList
    }

    /**
     * Maps the six label strings to four icons: the first two share ic_expression1, the third uses
     * ic_expression2, the fourth ic_expression3 and the last two ic_expression4, while the text
     * view gets the label itself. Any other string changes neither view.
     */
    fun setFraction(holder: ViewHolder, mType: String) {
        val fractionList = arrayListOf(
                "完美作业", "优秀作业", "积极完成", "继续努力", "勉强完成", "有待提高")
        when (mType) {
            fractionList[0] -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_expression)!!.setImageResource(R.mipmap.ic_expression1)
                holder.itemView.findViewById<TextView>(R.id.tv_expression)!!.text = fractionList[0]
            }
            fractionList[1] -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_expression)!!.setImageResource(R.mipmap.ic_expression1)
                holder.itemView.findViewById<TextView>(R.id.tv_expression)!!.text = fractionList[1]
            }
            fractionList[2] -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_expression)!!.setImageResource(R.mipmap.ic_expression2)
                holder.itemView.findViewById<TextView>(R.id.tv_expression)!!.text = fractionList[2]
            }
            fractionList[3] -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_expression)!!.setImageResource(R.mipmap.ic_expression3)
                holder.itemView.findViewById<TextView>(R.id.tv_expression)!!.text = fractionList[3]
            }
            fractionList[4] -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_expression)!!.setImageResource(R.mipmap.ic_expression4)
                holder.itemView.findViewById<TextView>(R.id.tv_expression)!!.text = fractionList[4]
            }
            fractionList[5] -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_expression)!!.setImageResource(R.mipmap.ic_expression4)
                holder.itemView.findViewById<TextView>(R.id.tv_expression)!!.text = fractionList[5]
            }
        }
    }
}
