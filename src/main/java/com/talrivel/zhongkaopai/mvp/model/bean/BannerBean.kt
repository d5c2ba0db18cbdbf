/*
 * Holds a response whose nullable result lists banner entries, each with a title, source, and
 * separate app and PC images.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class BannerBean(
        val code: String?,
        val message: String?,
        val result: List<BannerContent>?
) {
    data class BannerContent(
            val title: String?,
            val src: String?,
            val appImg: String?,
            val pcImg: String?,
            val carouselNo: String?
    )
}
