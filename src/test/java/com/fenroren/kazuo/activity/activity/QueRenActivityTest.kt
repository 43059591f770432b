/*
 * Tests the order confirm screen. start() opens it with a cart bean of one line, good 101 ×2 at
 * 89.00, and a price extra of 178.0. The first test checks that the default address from the
 * server is shown and that a picker result replaces it and its id. It also checks that submit
 * creates the order, removes the ordered good from the cart, and opens the cashier with the trade
 * number and price. Without any address, submit is refused and the empty-address row leads to the
 * picker.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.GouWuCheYiXuanBean
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class QueRenActivityTest : AppTest() {
    private fun start(): QueRenActivity {
        val item = GouWuCheYiXuanBean.ListBean()
        // The quantity 2 times the price 89.00 gives the 178.0 passed as the price extra.
        item.id = "101"; item.number = "2"; item.price = "89.00"; item.title = "胡桃木托盘"; item.imgUrl = "/uploads/good1.png"
        val bean = GouWuCheYiXuanBean()
        bean.listBean = mutableListOf(item)
        val i = Intent(RuntimeEnvironment.getApplication(), QueRenActivity::class.java).putExtra("bean", bean).putExtra("price", "178.0")
        return Robolectric.buildActivity(QueRenActivity::class.java, i).setup().get()
    }

    /**
     * Returns the address ids in the order of the server list.
     */
    private fun addresses(token: String) = (call("My/getMyAddressList", token) as JSONArray).map { (it as JSONObject).getString("address_id") }

    @Test
    fun ordersTheGoodsToTheDefaultOrPickedAddressAndOpensTheCashier() {
        val u = login()
        // The cart holds 101 and 102 before the order, so the final cart check shows only the
        // ordered good 101 was removed.
        call("Good/addCar", u.user_token, "good_id" to "101", "good_sum" to "2")
        call("Good/addCar", u.user_token, "good_id" to "102", "good_sum" to "1")
        // Both addresses are added with is_default 1, and the screen shows the second one, so the
        // later one ends up as the default.
        for (n in listOf("张三", "李四")) call("My/addMyAddress", u.user_token, "name" to n, "tel" to "13800000009", "address_info" to n + "家",
                "is_default" to "1", "province_id" to "11", "city_id" to "1101", "area_id" to "110101")
        val a = start()
        waitFor("default address") { texts(a).contains("李四家") }
        assertTrue(texts(a).containsAll(listOf("李四    13800000009", "胡桃木托盘", "￥89.00*2", "￥178.0")))
        a.findViewById<View>(R.id.dizhi_lin).performClick()
        val pick = next(a, XuanDizhiActivity::class.java)
        // The id at index 1 of the server list is sent back with the picker result, and the screen
        // must keep it in address_id.
        val first = addresses(u.user_token)[1]
        // Result code 2 with name, address and id extras is what the address picker returns; the
        // screen shows the name and address as given.
        shadowOf(a).receiveResult(pick, 2, Intent().putExtra("name", "张三    1").putExtra("address", "张三家").putExtra("id", first))
        assertTrue(texts(a).containsAll(listOf("张三    1", "张三家")))
        assertEquals(first, a.address_id)

        a.findViewById<View>(R.id.jiesuan_btn).performClick()
        var next: Intent? = null
        // The cashier is started only after the server answers, so nextStartedActivity is awaited
        // and kept.
        waitFor("cashier") { shadowOf(a).nextStartedActivity?.also { next = it } != null }
        assertEquals(ShouYinTaiActivity::class.java.name, next!!.component!!.className)
        // The 178.0 price extra reaches the cashier with two decimals, as 178.00.
        assertEquals("178.00", next!!.getStringExtra("order_price"))
        val order = (call("Order/getOrderList", u.user_token, "type" to "1", "page" to "0") as JSONArray).getJSONObject(0)
        // The trade number matches the newest unpaid order (type 1), whose line has good_sum 2.
        assertEquals(order["out_trade_no"], next!!.getStringExtra("out_trade_no"))
        assertEquals("2", order.getJSONArray("good_list").getJSONObject(0)["good_sum"])
        assertEquals(listOf("102"), (call("Good/getCarList", u.user_token) as JSONArray).map { (it as JSONObject)["good_id"] })
    }

    @Test
    fun withoutAnAddressSubmitIsRefused() {
        login()
        val a = start()
        // With no address, submit shows a toast, shows nodizhi_lin and starts nothing.
        a.findViewById<View>(R.id.jiesuan_btn).performClick()
        assertEquals("地址不可为空", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.nodizhi_lin).visibility)
        assertNull(shadowOf(a).nextStartedActivity)
        a.findViewById<View>(R.id.nodizhi_lin).performClick()
        assertEquals(XuanDizhiActivity::class.java.name, shadowOf(a).nextStartedActivityForResult.intent.component!!.className)
    }
}
