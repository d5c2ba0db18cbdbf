package com.talrivel.zhongkaopai.ui.activity.mine.sys

/**
 * 在线客服：客服 SDK 的页面即 OnlineServiceWebActivity 打开的 H5 客服
 */
typealias SobotMainActivity = OnlineServiceWebActivity
