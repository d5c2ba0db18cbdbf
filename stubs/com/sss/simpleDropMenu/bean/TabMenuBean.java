/*
 * Stand-in for simpleDropMenu (com.sss.simpleDropMenu), which no registry serves.
 * One tab of the menu: its title, and whether tapping it drops down its popup.
 */
package com.sss.simpleDropMenu.bean;

public class TabMenuBean {
    private final String menuTitle;
    private final boolean canDropDown;

    public TabMenuBean(String menuTitle, boolean canDropDown) {
        this.menuTitle = menuTitle;
        this.canDropDown = canDropDown;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public boolean isCanDropDown() {
        return canDropDown;
    }
}
