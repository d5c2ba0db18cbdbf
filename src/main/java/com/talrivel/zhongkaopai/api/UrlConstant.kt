/*
 * Holds the base addresses for the app's service calls and its web pages.
 */
package com.talrivel.zhongkaopai.api

object UrlConstant {

    /**
     * App服务接口
     */
    const val BASE_URL = "https://www.app-service.example"

    /**
     * 页面服务接口
     */
    const val BASE_URL_WEB = "https://web.app-service.example"
}
