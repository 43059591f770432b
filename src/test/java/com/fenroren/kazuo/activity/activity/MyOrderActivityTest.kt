/*
 * Checks the order list screen. Two orders are made on the server and one is marked paid, then the
 * screen is opened on page 1 and its three list fragments are found by their type argument. The
 * test checks the count of orders per type, the row texts with quantity and total, that only the
 * unpaid order offers delete, and that the delete reaches the server.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class MyOrderActivityTest : AppTest() {

    @Test
    fun ordersShowByStateWithQuantitiesAndAnUnpaidOneIsDeleted() {
        val me = login()
        call("My/addMyAddress", me.user_token, "name" to "阿木", "tel" to "13800000001", "address_info" to "1号",
                "is_default" to "1", "province_id" to "11", "city_id" to "1101", "area_id" to "110101")
        // Posts one line with good id g and quantity n to address 1002 and returns the order's
        // out_trade_no; the test relies on 1002 being the id of the address just added.
        fun order(g: String, n: Int) = (call("Order/postOrder", me.user_token, "address_id" to "1002",
                "all_data" to "[{\"good_id\":\"$g\",\"good_sum\":\"$n\"}]") as JSONObject).getString("out_trade_no")
        // Good 101 ×3 is paid, and good 102 ×2 stays unpaid.
        server.markPaid(order("101", 3))
        order("102", 2)
        val a = Robolectric.buildActivity(MyOrderActivity::class.java, Intent().putExtra("page", 1)).setup().get()
        assertEquals(1, a.findViewById<ViewPager>(R.id.view_pager).currentItem)
        // Fragments are matched by their "type" argument 0, 1 and 2, not by their position in the
        // fragment manager.
        val lists = (0..2).map { t -> a.supportFragmentManager.fragments.first { it.arguments!!.getString("type") == "$t" }
                .view!!.findViewById<EasyRecyclerView>(R.id.order_recyclerView) }
        waitFor("orders") { lists.all { data(it).isNotEmpty() } }
        // Type 0 lists both orders; by the rows read below, type 1 holds the unpaid one and type 2
        // the paid one.
        assertEquals(listOf(2, 1, 1), lists.map { data(it).size })
        val paid = rows(lists[2].recyclerView)[0]
        // The total is price times quantity: 89.00 × 3 = 267.00; drop(2) skips the row's first two
        // texts.
        assertEquals(listOf("胡桃木托盘", "￥89.00*3", "合计 ￥", "267.00"), texts(paid).drop(2))
        assertEquals(View.INVISIBLE, paid.findViewById<View>(R.id.delete_btn).visibility)
        val unpaid = rows(lists[1].recyclerView)[0]
        // 268.00 × 2 = 536.00, and only this unpaid row carries the delete text.
        assertEquals(listOf("橡木小凳", "￥268.00*2", "合计 ￥", "536.00", "删除订单"), texts(unpaid).drop(2))
        unpaid.findViewById<View>(R.id.delete_btn).performClick()
        waitFor("deleted") { data(lists[1]).isEmpty() }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        // The server's type 0 list shrinking to one shows the delete removed the unpaid order and
        // kept the paid one.
        assertEquals(1, (call("Order/getOrderList", me.user_token, "type" to "0", "page" to "0") as JSONArray).size)
    }
}
