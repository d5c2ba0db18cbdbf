/*
 * Shows one row per chapter of downloaded videos, with its progress, counts of finished and
 * running downloads, total size and cover. Full rebinds come from setItemData and clearItemData.
 * While downloads run, updateItemData finds the chapter by name and posts a string payload.
 * onBindViewHolder then touches only the progress bar and status text instead of rebinding the
 * row.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ui.activity.mine.download.ChapterMediaInfo

import java.util.ArrayList

/**
 * 管理已完成和正在下载的视频列表
 */
class DownloadChapterViewAdapter(context: Context, data: ArrayList<ChapterMediaInfo>) : CommonAdapter<ChapterMediaInfo>(context, data, R.layout.item_download_chapter) {

    override fun bindData(holder: ViewHolder, position: Int) {
        val chapterBaseInfo = mData[position]
        //控制下载进度
        if (chapterBaseInfo.progress == 100) {
            holder.getView<ProgressBar>(R.id.progress_download_video).visibility = View.INVISIBLE

        } else {
            holder.getView<ProgressBar>(R.id.progress_download_video).visibility = View.VISIBLE
            holder.getView<ProgressBar>(R.id.progress_download_video).progress = chapterBaseInfo.progress
        }
        //控制章节视频完成个数和正在进行数的显示
        if (chapterBaseInfo.downloadingSize == 0) {
            holder.getView<TextView>(R.id.tv_downloading).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tv_downloading).visibility = View.VISIBLE

            holder.getView<TextView>(R.id.tv_downloading).text = "正在下载：" + chapterBaseInfo.downloadingSize.toString()
        }
        holder.getView<TextView>(R.id.tv_status).text = "已缓存${chapterBaseInfo.completedSize}课时"
        holder.getView<TextView>(com.aliyun.playercore.R.id.tv_title).text = chapterBaseInfo.mChapterName
        holder.getView<TextView>(R.id.tv_size).text = chapterBaseInfo.totalSize

        // With no cover URL the image view is left untouched.
        chapterBaseInfo.coverUrl?.let { holder.getView<ImageView>(R.id.iv_download_cover).loadUrl(it) }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        //局部刷新每一个视频的状态显示
        if (!payloads.isEmpty()) {
            val tag = payloads[0] as String
            when (tag) {
                "Update" -> {
                    holder.getView<ProgressBar>(R.id.progress_download_video).progress = mData[position].progress
                    holder.getView<TextView>(R.id.tv_status).text = "正在下载"
                }

                "Complete" -> {
                    holder.getView<ProgressBar>(R.id.progress_download_video).visibility = View.INVISIBLE
                    holder.getView<TextView>(R.id.tv_status).text = "已完成"
                }
                else -> {
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    fun setItemData(data: ArrayList<ChapterMediaInfo>) {
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Matches chapters by name, so the download's courseChapterName must equal mChapterName. Every
     * chapter with that name gets the progress and a partial refresh, tagged Complete when the
     * download's status is Complete and Update otherwise.
     */
    fun updateItemData(info: AliyunDownloadMediaInfo) {
        for (chapterBaseInfo in mData) {
            if (chapterBaseInfo.mChapterName == info.courseChapterName) {
                chapterBaseInfo.progress = info.progress
                notifyItemChanged(mData.indexOf(chapterBaseInfo), if (info.status == AliyunDownloadMediaInfo.Status.Complete) "Complete" else "Update")
            }
        }
    }

    /**
     * Empties the current list in place, which also empties the list the caller passed to
     * setItemData.
     */
    fun clearItemData() {
        mData.clear()
        notifyDataSetChanged()
    }


}
