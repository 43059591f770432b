/*
 * Builds a tabbed order list: one OrderFragment per title, each given its tab index as the "type"
 * argument, paged by a ViewPager that the TabLayout follows.
 */
package com.fenroren.kazuo.activity.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.adapter.MyFragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_my_order.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.fragment.OrderFragment

/**
 * My orders: one OrderFragment per tab, with "type" "0" all, "1" unpaid, "2" paid; opens at the
 * Int extra "page".
 */
class MyOrderActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_my_order

    override fun startAction() {
        setTitleCenter("我的订单")
        showLeftBackButton()
        val titles = arrayOf("全部", "待付款", "已付款")
        val fragments = ArrayList<Fragment>()
        for (i in titles.indices) {
            val fragment = OrderFragment()
            val bundle = Bundle()
            // The index becomes the string type, so tab 0 gets "0", tab 1 gets "1" and tab 2 gets
            // "2".
            bundle.putString("type", "" + i)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        view_pager.adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments)
        // setupWithViewPager makes tabs from the adapter, which supplies no page titles, so the
        // titles are set on the tabs after this call.
        tab_layout.setupWithViewPager(view_pager)
        for (i in titles.indices) {
            tab_layout.getTabAt(i)?.setText(titles[i])
        }
        // Selected last, once the tabs exist; without a "page" extra the first tab is shown.
        view_pager.currentItem = intent.getIntExtra("page", 0)
    }
}
