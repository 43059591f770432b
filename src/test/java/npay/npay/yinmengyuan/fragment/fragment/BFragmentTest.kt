/*
 * Checks the shop tab of MyActivity: the category tabs loaded from the backend and their link to
 * the pager, one category's goods list with paging and refresh, and the buttons that open a good,
 * the cart and search.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.*
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class BFragmentTest : AppTest() {

    @Test
    fun shopShowsCategoryTabsWithTheirGoodsAndOpensGoodsCartAndSearch() {
        login()
        val act = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val shop = act.supportFragmentManager.fragments.first { it is BFragment }
        val b = shop.view!!
        val tabs = b.findViewById<TabLayout>(R.id.tab_id)
        val pager = b.findViewById<ViewPager>(R.id.home_vp)
        waitFor("tabs") { tabs.tabCount == 3 }
        assertEquals(listOf("家居", "手作", "文具"), texts(tabs))
        // Tab and pager stay linked both ways: selecting tab 2 moves the pager here, and setting
        // the pager to 1 further down selects tab 1.
        tabs.getTabAt(2)!!.select()
        assertEquals(2, pager.currentItem)
        val f = shop.childFragmentManager.fragments.filterIsInstance<ShopFragment>().first { it.tag_id == "3" }
        waitFor("goods") { f.adapter.allData.size == 8 }
        val rv = f.view!!.findViewById<EasyRecyclerView>(R.id.shop_recyclerView).recyclerView
        // Laying out the rows moves the list to page 1, while the item count stays 8.
        rows(rv)
        waitFor("load more") { f.page == 1 && f.adapter.itemCount == 8 }
        val row = rows(rv)[0]
        assertEquals("手绘明信片", texts(f.view!!)[0])
        row.performClick()
        assertEquals("308", next(act, GoodsActivity::class.java).getStringExtra("good_id"))
        // Refreshing resets page to 0 and reloads the list.
        f.onRefresh()
        waitFor("refresh") { f.page == 0 && f.adapter.itemCount == 9 }
        pager.currentItem = 1
        assertEquals(1, tabs.selectedTabPosition)
        b.findViewById<View>(R.id.gouwuche).performClick()
        next(act, CarActivity::class.java)
        b.findViewById<View>(R.id.search_bar).performClick()
        next(act, SearchShangpingActivity::class.java)
    }
}
