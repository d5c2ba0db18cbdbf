/*
 * Lets the user pick which of a course's cloud videos to download. Selection is kept as row
 * positions in selectList and changed by row taps, setAllSelelct and cancelAllSelect. It is turned
 * into beans only when getSelectList is called. Once setLocalData supplies the videos already on
 * the device, rows whose videoCode matches a local vid are drawn in a lighter gray and made
 * non-clickable, and select-all skips them. isAllSelect records only whether the last selection
 * action was select-all.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.talrivel.librarys.utils.DateTimeUtils
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayerInfoBean

import java.util.ArrayList

/**
 * 选择要下载的视频列表
 */
class DownloadListAdapter(context: Context, data: ArrayList<CoursePlayerInfoBean.CourseInfo>) : CommonAdapter<CoursePlayerInfoBean.CourseInfo>(context, data, R.layout.item_download_list) {

    private var checkItemPosition = -1

    /**
     * Null until setLocalData is called. bindData grays rows only after it is set, and
     * setAllSelelct reaches it through isInLocalList, so setLocalData must come first.
     */
    private var localData: List<AliyunDownloadMediaInfo>? = null

    /**
     * Holds positions into mData, not beans, so it is cleared whenever mData is replaced.
     */
    private var selectList = ArrayList<Int>()

    private var isAllSelect = false

    override fun bindData(holder: ViewHolder, position: Int) {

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
        //更换选择状态
        if (isInList(position)) {
            holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_select)
        } else {
            holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.drawable.unselect_circle__stroke_gray)
        }
        // The tap toggles the position in selectList and swaps the icon directly without notifying
        // the adapter, and it always drops the select-all flag.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //点击了非全选按钮，改变全选状态
                isAllSelect = false
                if (isInList(position)) {
                    // Removes the element equal to position, not the entry at that index.
                    selectList.remove(position)
                    holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.drawable.unselect_circle__stroke_gray)
                } else {
                    selectList.add(position)
                    holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_select)
                }
            }

        })

        // Colors are reset to normal on every bind because rows are recycled, then overridden for
        // videos already stored locally.
        tvTitle.setTextColor(mContext.resources.getColor(R.color.cl_gray_33))
        holder.getView<TextView>(R.id.tveUration).setTextColor(mContext.resources.getColor(R.color.cl_gray_33))
        //如果本地视频列表不为空，则置灰相对应的云端视频
        if (localData != null) {
            //判断云端的视频是否已经在本地
            if (isInLocalList(mData[position].videoCode!!)) {
                tvTitle.setTextColor(mContext.resources.getColor(R.color.cl_gray_cc))
                holder.getView<TextView>(R.id.tveUration).setTextColor(mContext.resources.getColor(R.color.cl_gray_cc))
                holder.itemView.isClickable = false
            }
        }
    }


    fun updateItemData(data: ArrayList<CoursePlayerInfoBean.CourseInfo>) {
        mData = data
        // Positions chosen against the old list would point at different videos, so the selection
        // is dropped.
        selectList.clear()
        notifyDataSetChanged()
    }

    fun selectedItem(position: Int) {
        checkItemPosition = position
        notifyDataSetChanged()
    }

    /**
     * 用本地下载列表，置灰云端相同视频的显示
     */
    fun setLocalData(dataList: List<AliyunDownloadMediaInfo>) {
        localData = dataList
        notifyDataSetChanged()
    }

    /**
     * 判断当前视频在本地列表中
     */
    private fun isInLocalList(mVid: String): Boolean {
        for (aliyunDownloadMediaInfo in localData!!) {
            if (aliyunDownloadMediaInfo.vid == mVid) {
                return true
            }
        }
        return false
    }


    /**
     * 判断当前列表已经选择
     */
    private fun isInList(position: Int): Boolean {
        for (i in selectList) {
            if (position == i) {
                return true
            }
        }
        return false
    }

    /**
     * 用于获取已选列表
     */
    fun getSelectList(): ArrayList<CoursePlayerInfoBean.CourseInfo> {
        val data = ArrayList<CoursePlayerInfoBean.CourseInfo>()
        // Beans come out in the order they were selected, not list order. With taps on rows 2 then
        // 0, the result is [row 2, row 0].
        for (selectPosition in selectList) {
            data.add(mData[selectPosition])
        }
        return data
    }

    /**
     * 全选
     */
    fun setAllSelelct() {
        //先清空已有列表
        selectList.clear()
        //选择所有不在本地的视频
        for (i in 0 until mData.size) {
            val mVid = mData[i].videoCode!!
            // For three rows where only row 1 is stored locally, selectList becomes [0, 2].
            if (!isInLocalList(mVid)) {
                selectList.add(i)
            }
        }
        // Set after the loop even if every row was skipped and selectList is empty.
        isAllSelect = true
        notifyDataSetChanged()

    }

    /**
     * 取消全选
     */
    fun cancelAllSelect() {
        selectList.clear()
        isAllSelect = false
        notifyDataSetChanged()
    }

    /**
     *返回是否全选
     */
    fun getAllSelect(): Boolean {
        return isAllSelect
    }

}
