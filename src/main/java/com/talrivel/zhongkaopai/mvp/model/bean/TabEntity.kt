package com.talrivel.zhongkaopai.mvp.model.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * One tab of the main tab bar: its title and the icons for the selected and unselected states.
 */
class TabEntity(var title: String, private var selectedIcon: Int, private var unSelectedIcon: Int) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
