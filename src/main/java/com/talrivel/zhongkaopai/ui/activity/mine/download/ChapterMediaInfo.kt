package com.talrivel.zhongkaopai.ui.activity.mine.download

/**
 * 缓存管理中的一个章节：该章节下所有下载视频的汇总
 */
class ChapterMediaInfo(
        var mChapterId: String = "",
        var mChapterName: String = "",
        var coverUrl: String? = null,
        //已下载文件的总大小（格式化后）
        var totalSize: String = "",
        //章节整体下载进度，全部完成为100
        var progress: Int = 0,
        //正在下载（未完成）的视频数
        var downloadingSize: Int = 0,
        //已完成的视频数
        var completedSize: Int = 0
)
