/*
 * Gathers two banner beans, five course-detail lists, a heart bean and an information bean into
 * one object.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * Every property is a nullable var that defaults to null, so an instance can start empty and be
 * filled one section at a time.
 */
data class HomeBean(
        var bannerBean: BannerBean? = null,             //banner
        var tbkcBean: List<CourseBean.Result.CourseDetailsBean>? = null,
        var heartBean: HeartBean? = null,
        var syghBean: List<CourseBean.Result.CourseDetailsBean>? = null,
        var bannerBean1: BannerBean? = null,
        var ztkcBean: List<CourseBean.Result.CourseDetailsBean>? = null,
        var xjkcBean: List<CourseBean.Result.CourseDetailsBean>? = null,
        var zgykcBean: List<CourseBean.Result.CourseDetailsBean>? = null,
        var informationBean: InformationBean? = null

)
