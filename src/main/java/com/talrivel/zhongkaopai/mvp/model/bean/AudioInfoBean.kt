/*
 * Response holding a list of audio radio entries, each with separate app and pc cover and
 * background image addresses, a view count, and its module id and name.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class AudioInfoBean(val code: String?,
                          val message: String?,
                          val result: ArrayList<AudioInfo>?   //audio信息集合
) {
    /**
     * radioTypeId is the only field declared non-nullable, so building an AudioInfo requires a
     * module id while every other value may be null.
     */
    data class AudioInfo(val id: Int?, //audio ID
                         val radioName: String?, // 电台名称
                         val appCoverUrl: String?, // app端封面图地址
                         val pcCoverUrl: String?, // pc端封面图地址
                         val author: String?, // 页面显示作者
                         val desc: String?, //编辑信息
                         val viewCount: Int?, // 播放量
                         val audioCode: String?, // 编辑码
                         val radioTypeId: Int, // 所属模块id
                         val typeName: String?,  // 所属模块的名字
                         val appBackgroundUrl: String?,  // app端背景图片
                         val pcBackgroundUrl: String?  // pc端背景图片

    )
}
