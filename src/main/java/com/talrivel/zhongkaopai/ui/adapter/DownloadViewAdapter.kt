/*
 * Shows a list of video downloads, where each row has a progress bar, a play/pause icon, a status
 * label and a title, plus a selection mode for picking rows. bindData draws every view from the
 * item's status on a full bind. The payload overload of onBindViewHolder redraws only the affected
 * views for a string tag such as "Progress" or "Wait". The update methods find an item by vid,
 * replace it in mData and post the matching tag. Selection is kept as row positions in selectList,
 * which the click listener, the select helpers and deleteItemData share, so deleting a row must
 * shift those positions.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R

class DownloadViewAdapter(context: Context, data: ArrayList<AliyunDownloadMediaInfo>)
    : CommonAdapter<AliyunDownloadMediaInfo>(context, data, R.layout.item_download) {
    /**
     * When true, every row shows its selection circle and taps toggle that row's position in
     * selectList.
     */
    private var isSelect: Boolean = false
    /**
     * Holds indices into mData in the order they were picked, not the items themselves, so they
     * point at the right items only while rows keep their places; deleteItemData shifts them on
     * removal.
     */
    private var selectList = ArrayList<Int>()
    private var isAllSelect = false
    private var isCourse = false

    override fun bindData(holder: ViewHolder, position: Int) {
        val downloadMediaInfo = mData[position]
        (holder.getView<View>(R.id.progress_download_video) as ProgressBar).progress = downloadMediaInfo.progress
        (holder.getView<View>(R.id.progress_download_video) as ProgressBar).visibility = View.INVISIBLE
        // Prepare and Stop set no label of their own, so their rows show this default paused text.
        var status : String? = "已暂停"
        when (downloadMediaInfo.status) {
            AliyunDownloadMediaInfo.Status.Wait -> {
                holder.getView<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_pause)
                holder.getView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                (holder.getView<View>(R.id.progress_download_video) as ProgressBar).visibility = View.VISIBLE
                status = "准备中"
            }
            AliyunDownloadMediaInfo.Status.Prepare -> {
                holder.getView<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_pause)
                holder.getView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                (holder.getView<View>(R.id.progress_download_video) as ProgressBar).visibility = View.VISIBLE
            }
            AliyunDownloadMediaInfo.Status.Start -> {
                holder.getView<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_start)
                holder.getView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                (holder.getView<View>(R.id.progress_download_video) as ProgressBar).visibility = View.VISIBLE
                status = "正在下载"
            }
            AliyunDownloadMediaInfo.Status.Stop -> {
                holder.getView<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_pause)
                holder.getView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                (holder.getView<View>(R.id.progress_download_video) as ProgressBar).visibility = View.VISIBLE
            }
            AliyunDownloadMediaInfo.Status.Complete -> {
                holder.getView<ImageView>(R.id.iv_play).visibility = View.GONE
                status = "已完成"
            }
            AliyunDownloadMediaInfo.Status.Error->{
                status = "下载出错"
            }
        }
        (holder.getView<View>(R.id.tv_status) as TextView).text = status
        (holder.getView<View>(com.aliyun.playercore.R.id.tv_title) as TextView).text = downloadMediaInfo.title
        if (isSelect) {
            holder.getView<ImageView>(R.id.iv_collect).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_collect).visibility = View.GONE
        }
        // The icon is chosen whether or not the circle is visible, so turning selection mode on
        // needs no extra work here.
        if (isInList(position)) {
            holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_select)
        } else {
            holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.drawable.unselect_circle__stroke_gray)
        }
        // The listener captures this bind's position and changes only this row's icon instead of
        // notifying the adapter. Outside selection mode a tap only resets isAllSelect.
        holder.itemView.setOnClickListener {
            isAllSelect = false
            if (isSelect) {
                if (isInList(position)) {
                    // remove takes the value here, not an index, because selectList holds Int
                    // elements; for example, removing 3 from [5, 3] leaves [5].
                    selectList.remove(position)
                    holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.drawable.unselect_circle__stroke_gray)
                } else {
                    selectList.add(position)
                    holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_select)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload means a partial update. Only its first entry is read, and it must be
        // a String or the cast throws.
        if (payloads.isNotEmpty()){
            when(payloads[0] as String){
                "Start"->{
                    (holder.getView<View>(R.id.progress_download_video) as ProgressBar).progress = mData[position].progress
                    holder.getView<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_start)
                    holder.getView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                    (holder.getView<View>(R.id.tv_status) as TextView).text = "正在下载"
                }
                "Stop"->{
                    (holder.getView<View>(R.id.progress_download_video) as ProgressBar).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_pause)
                    holder.getView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                    (holder.getView<View>(R.id.tv_status) as TextView).text = "已暂停"
                }
                "Complete"->{
                    (holder.getView<View>(R.id.progress_download_video) as ProgressBar).visibility = View.INVISIBLE
                    (holder.getView<View>(R.id.tv_status) as TextView).text = "已完成"
                    holder.getView<ImageView>(R.id.iv_play).visibility = View.GONE
                }
                "Progress"->{
                    (holder.getView<View>(R.id.progress_download_video) as ProgressBar).visibility = View.VISIBLE
                    (holder.getView<View>(R.id.progress_download_video) as ProgressBar).progress = mData[position].progress
                    holder.getView<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_start)
                    holder.getView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                    (holder.getView<View>(R.id.tv_status) as TextView).text = "正在下载"
                }
                "Wait"->{
                    (holder.getView<View>(R.id.progress_download_video) as ProgressBar).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_download_pause)
                    holder.getView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                    (holder.getView<View>(R.id.tv_status) as TextView).text = "准备中"
                }
            }
        }else{
            // With no payload, this falls back to the two-argument bind for a full redraw of the
            // row.
            onBindViewHolder(holder,position)
        }
    }

    fun setItemData(data: ArrayList<AliyunDownloadMediaInfo>) {
        mData = data
        notifyDataSetChanged()
    }

    fun updateProgressItemData(downloadInfo: AliyunDownloadMediaInfo) {
        // Stops at the first item with the same vid and swaps in the new object. The row redraws
        // with the Progress payload only when the new status is Start; otherwise mData changes
        // without a redraw.
        for ((index, s) in mData.withIndex()) {
            if (s.vid == downloadInfo.vid) {
                mData[index] = downloadInfo
                if (mData[index].status == AliyunDownloadMediaInfo.Status.Start) {
                    notifyItemChanged(index,"Progress")
                }
                break
            }
        }
    }
    /**
     * Same lookup as the progress update, but the redraw happens only when the new status is Wait.
     */
    fun updateWaitItemData(downloadInfo: AliyunDownloadMediaInfo) {
        for ((index, s) in mData.withIndex()) {
            if (s.vid == downloadInfo.vid) {
                mData[index] = downloadInfo
                if (mData[index].status == AliyunDownloadMediaInfo.Status.Wait) {
                    notifyItemChanged(index,"Wait")
                }
                break
            }
        }
    }

    /**
     * Unlike the two methods above, this posts the Start payload whatever the new item's status
     * is.
     */
    fun updateStartItemData(downloadInfo: AliyunDownloadMediaInfo) {
        for ((index, s) in mData.withIndex()) {
            if (s.vid == downloadInfo.vid) {
                mData[index] = downloadInfo
                    notifyItemChanged(index,"Start")
                break
            }
        }
    }

    /**
     * Toggles the position the same way a row tap does, but redraws every row through
     * notifyDataSetChanged.
     */
    fun updateSelectItem(position: Int) {
        if (isInList(position)) {
            selectList.remove(position)
        } else {
            selectList.add(position)
        }
        notifyDataSetChanged()
    }

    fun clearItemData() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * Any change of mode, on or off, drops the current selection before the rows redraw.
     */
    fun setSelect(isSelect: Boolean) {
        this.isSelect = isSelect
        selectList.clear()
        notifyDataSetChanged()
    }

    fun getSelect(): Boolean {
        return isSelect
    }

    /**
     * 如果已包含，则返回true
     */
    private fun isInList(position: Int): Boolean {
        // A linear scan over the selected values; the toggles add a position only when it is
        // absent, so each value appears at most once.
        for (s in selectList) {
            if (position == s) {
                return true
            }
        }
        return false
    }

    /**
     * The result follows selection order, not list order; for example, tapping rows 4 then 1 gives
     * [item 4, item 1]. Every stored position must still be a valid index into mData.
     */
    fun getSelectList(): ArrayList<AliyunDownloadMediaInfo> {
        var list = ArrayList<AliyunDownloadMediaInfo>()
        for (s in selectList) {
            list.add(mData[s])
        }
        return list
    }

    /**
     * Clearing first keeps each index from 0 to size - 1 exactly once; with 3 items, selectList
     * becomes [0, 1, 2].
     */
    fun setAllSelelct() {
        selectList.clear()
        for ((index, data) in mData.withIndex()) {
            selectList.add(index)
        }
        notifyDataSetChanged()
    }

    fun deleteItemData(downloadInfo: AliyunDownloadMediaInfo) {
        // Removes the first item equal to the argument. The stored selection positions are shifted
        // to match.
        val index = mData.indexOf(downloadInfo)
        if (index >= 0) {
            mData.removeAt(index)
            selectList.remove(index)
            // Example: with selectList [1, 3, 5], deleting index 3 gives [1, 5] after the remove
            // and then [1, 4] after the shift. Position 4 now points at the item that used to be
            // at 5.
            for (i in selectList.indices) {
                if (selectList[i] > index) {
                    selectList[i] = selectList[i] - 1
                }
            }
        }
        // The notify runs whether or not a matching item was found.
        notifyDataSetChanged()
    }

}
