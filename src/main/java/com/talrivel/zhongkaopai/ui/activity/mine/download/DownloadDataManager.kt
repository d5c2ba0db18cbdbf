/*
 * Holds every download record in memory and derives one summary per chapter from them. init
 * replaces both lists, and getDownloadMediaInfo and getTotalSize read the records stored by the
 * last init.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.download

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.talrivel.librarys.utils.FileUtil

/**
 * 下载数据管理：保存数据库中的全部下载记录，并按章节汇总
 */
object DownloadDataManager {

    //全部下载记录
    private val mDownloadData = ArrayList<AliyunDownloadMediaInfo>()

    //按章节汇总的数据，一个章节一条
    val mChapterData = ArrayList<ChapterMediaInfo>()

    fun init(list: ArrayList<AliyunDownloadMediaInfo>) {
        mDownloadData.clear()
        mDownloadData.addAll(list)
        mChapterData.clear()
        // LinkedHashMap keeps chapters in the order their first record appears; records with a
        // null chapter id share the key "".
        val chapters = LinkedHashMap<String, ArrayList<AliyunDownloadMediaInfo>>()
        for (info in mDownloadData) {
            chapters.getOrPut(info.courseChapterId ?: "") { ArrayList() }.add(info)
        }
        for ((chapterId, infos) in chapters) {
            val chapter = ChapterMediaInfo()
            chapter.mChapterId = chapterId
            // Every group has at least one record, so infos[0] exists and the average below never
            // divides by zero.
            chapter.mChapterName = infos[0].courseChapterName ?: ""
            // The first non-empty cover among the chapter's records, or null when none has one.
            chapter.coverUrl = infos.firstOrNull { !it.chapterCoverUrl.isNullOrEmpty() }?.chapterCoverUrl
            chapter.totalSize = FileUtil.FormetFileSize(infos.sumOf { it.size })
            chapter.completedSize = infos.count { it.status == AliyunDownloadMediaInfo.Status.Complete }
            chapter.downloadingSize = infos.size - chapter.completedSize
            // Integer average of the records' progress, e.g. 100, 100 and 40 give 240 / 3 = 80.
            chapter.progress = infos.sumOf { it.progress } / infos.size
            mChapterData.add(chapter)
        }
    }

    /**
     * 某一章节的下载记录
     */
    fun getDownloadMediaInfo(chapterId: String): ArrayList<AliyunDownloadMediaInfo> {
        return ArrayList(mDownloadData.filter { it.courseChapterId == chapterId })
    }

    /**
     * 全部下载记录的总大小
     */
    fun getTotalSize(): String {
        return FileUtil.FormetFileSize(mDownloadData.sumOf { it.size })
    }
}
