/*
 * Holds one tab's title and its selected and unselected icon resource ids, and returns them
 * unchanged through the CustomTabEntity getters the tab layout library calls; all three are vars,
 * so they can be reassigned after construction.
 */
package com.fenroren.kazuo.activity.entity

import com.flyco.tablayout.listener.CustomTabEntity

/**
 *
 * @title  主页底部菜单实体类
 *
 */

class TabEntity(
        /**
         * 设置标题
         */
        var title: String,
        /**
         * 获取按钮选中时图标资源id
         */
        var selectedIcon: Int, /**
         * 获取按钮未选中时图标资源id
         */
        var unSelectedIcon: Int
) : CustomTabEntity {
    /**
     * 获取标题名称
     */
    override fun getTabTitle(): String {
        return title
    }
    /**
     * 获取按钮选中时图标资源id
     */
    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }
    /**
     * 获取按钮未选中时图标资源id
     */
    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}
