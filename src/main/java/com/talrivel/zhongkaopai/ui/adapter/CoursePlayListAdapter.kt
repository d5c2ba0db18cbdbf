/*
 * Binds a course's video list for the player screen. Each row shows a chapter header only when its
 * chapter name differs from the row above, followed by the video title, its duration and a collect
 * icon. The hosting screen drives it through selectItem, updateItemCollection, updateItemData and
 * setDownloadBtn, and each of these changes adapter state and then redraws the whole list with
 * notifyDataSetChanged. The selected row is highlighted and shows the play and notes icons, and
 * its play icon is hidden when the video's code matches a vid in the local download queue. Clicks
 * on four row targets are forwarded to mItemViewClickListener with the row's bean set as the
 * view's tag.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.utils.DateTimeUtils
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayerInfoBean

import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

class CoursePlayListAdapter(context: Context, data: ArrayList<CoursePlayerInfoBean.CourseInfo>) : CommonAdapter<CoursePlayerInfoBean.CourseInfo>(context, data, R.layout.item_player_list) {

    /**
     * Position of the highlighted row. -1 matches no position, so no row is highlighted until
     * selectItem is called.
     */
    private var checkItemPosition = -1

    /**
     * Downloads already on the device, compared by vid against each row's videoCode. It starts
     * empty and is replaced as a whole by setDownloadBtn.
     */
    private var localDownloadList = ConcurrentLinkedQueue<AliyunDownloadMediaInfo>()


    override fun bindData(holder: ViewHolder, position: Int) {
        val tvChapter = holder.getView<TextView>(R.id.tv_chapterName)
        val view = holder.getView<View>(R.id.view)
        val titleView = holder.getView<View>(R.id.view_ball)
        val bottomView = holder.getView<View>(R.id.viewBottom)
        tvChapter.text = mData[position].knobName
        tvChapter.visibility = View.VISIBLE
        view.visibility = View.VISIBLE
        titleView.visibility = View.VISIBLE
        // Every visibility is reset first because row views are recycled, and the checks below
        // only hide or show parts. For chapter names [A, A, B], row 0 shows the name with the
        // bottom line and no ball, row 1 hides the whole header, and row 2 shows the name and ball
        // with no bottom line.
        bottomView.visibility = View.GONE

        if (position == 0) {
            titleView.visibility = View.GONE
            bottomView.visibility = View.VISIBLE
        }
        // A row without a chapter name gets no header, the same as a repeated chapter.
        if (mData[position].knobName.isNullOrBlank()) {
            tvChapter.visibility = View.GONE
            view.visibility = View.GONE
            titleView.visibility = View.GONE
            bottomView.visibility = View.VISIBLE
        }
        // Compares with the previous row only, so the list must be ordered by chapter for each
        // header to appear once.
        if (position != 0 && mData[position - 1].knobName == mData[position].knobName) {
            tvChapter.visibility = View.GONE
            view.visibility = View.GONE
            titleView.visibility = View.GONE
            bottomView.visibility = View.VISIBLE
        }
        //视频名称
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = mData[position].courseName
        //控制视频时长显示
        val videoDuration = mData[position].videoDuration?.toLong()
        if (videoDuration != null) {
            holder.getView<TextView>(R.id.tveUration).text = DateTimeUtils.secondToTime(videoDuration)
        } else {
            holder.getView<TextView>(R.id.tveUration).text = ""
        }


        //显示点中item的视频图标
        if (checkItemPosition == position) {
            tvTitle.setTextColor(mContext.resources.getColor(R.color.cl_login_blue))
            holder.getView<TextView>(R.id.tveUration).setTextColor(mContext.resources.getColor(R.color.cl_login_blue))
            holder.getView<ImageView>(R.id.iv_notes).visibility = View.VISIBLE
            val imageView = holder.getView<ImageView>(R.id.iv_play)
            imageView.visibility = View.VISIBLE
            // Runs only for the highlighted row, and it may hide and disable the play icon that
            // was just made visible.
            getDownloadBtn(mData[position], imageView)
        } else {
            tvTitle.setTextColor(mContext.resources.getColor(R.color.cl_gray_33))
            holder.getView<TextView>(R.id.tveUration).setTextColor(mContext.resources.getColor(R.color.cl_gray_33))
            holder.getView<ImageView>(R.id.iv_play).visibility = View.INVISIBLE
            holder.getView<ImageView>(R.id.iv_notes).visibility = View.INVISIBLE
        }
        val collection = mData[position].isCollection
        if (collection != null && collection == 1) {
            holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_select_heart)
        } else {
            holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_unselect_heart)
        }

        // All four click targets tag the view with the row bean and pass the bound position, so
        // the listener tells them apart by the clicked view.
        holder.getView<ImageView>(R.id.iv_collect).onCommonClick {
            it.tag = mData[position]
            mItemViewClickListener?.onItemViewClick(it, position)
        }

        holder.getView<ImageView>(R.id.iv_play).onCommonClick {
            it.tag = mData[position]
            mItemViewClickListener?.onItemViewClick(it, position)
        }
        holder.getView<View>(R.id.rl_content).onCommonClick() {
            it.tag = mData[position]
            mItemViewClickListener?.onItemViewClick(it, position)
        }
        holder.getView<ImageView>(R.id.iv_notes).onCommonClick {
            it.tag = mData[position]
            mItemViewClickListener?.onItemViewClick(it, position)
        }


    }

    fun updateItemData(data: ArrayList<CoursePlayerInfoBean.CourseInfo>) {
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Flips the collect flag locally: 1 becomes 0, and null or any other value becomes 1.
     */
    fun updateItemCollection(position: Int) {
        val collection = mData[position].isCollection
        if (collection != null && collection == 1) {
            mData[position].isCollection = 0
        } else {
            mData[position].isCollection = 1
        }
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        checkItemPosition = position
        notifyDataSetChanged()
    }

    /**
     * Keeps the caller's queue reference, so later changes the caller makes to that queue show on
     * the next redraw.
     */
    fun setDownloadBtn(localDownloadList: ConcurrentLinkedQueue<AliyunDownloadMediaInfo>) {
        this.localDownloadList = localDownloadList
        notifyDataSetChanged()
    }

    /**
     * 获取当前视频是否下载，下载，则去掉下载按钮
     */
    private fun getDownloadBtn(bean: CoursePlayerInfoBean.CourseInfo, imageView: ImageView) {
        // Scans in order. Each non-matching entry resets the icon to visible and clickable, and
        // the first match hides, dims and disables it and then stops. With queue [v1, v2] and a
        // row whose videoCode is v2, the first pass shows the icon and the second hides it. An
        // empty queue leaves the icon as bindData set it.
        for (downloadMediaInfo in localDownloadList) {
            if (downloadMediaInfo.vid == bean.videoCode) {
                imageView.visibility = View.INVISIBLE
                imageView.alpha = 0.3f
                imageView.isClickable = false
                return
            } else {
                imageView.visibility = View.VISIBLE
                imageView.alpha = 1f
                imageView.isClickable = true

            }
        }
    }
}
