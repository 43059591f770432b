/*
 * Tests the cashier screen. An order is made on the server, and the screen is opened with its
 * trade number and price, both of which must be shown. Paying without WeChat shows a toast and
 * leaves the order unpaid; once the server marks the order paid, paying again is refused with a
 * toast.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ShouYinTaiActivityTest : AppTest() {
    @Test
    fun showsTheOrderAndPayingWithoutWeChatLeavesItUnpaid() {
        val t = login().user_token
        // An address is added first because postOrder takes an address_id.
        call("My/addMyAddress", t, "name" to "张三", "tel" to "1", "address_info" to "x", "is_default" to "1", "province_id" to "11", "city_id" to "1101", "area_id" to "110101")
        val ad = (call("My/getMyAddressList", t) as JSONArray).getJSONObject(0)["address_id"] as String
        val o = call("Order/postOrder", t, "all_data" to "[{\"good_id\":\"101\",\"good_sum\":\"1\"}]", "address_id" to ad) as JSONObject
        val no = o.getString("out_trade_no")
        val a = Robolectric.buildActivity(ShouYinTaiActivity::class.java, Intent().putExtra("out_trade_no", no).putExtra("order_price", "89.00")).setup().get()
        assertTrue(texts(a).containsAll(listOf(no, "￥89.00")))
        val pay = a.findViewById<View>(R.id.pay_btn)
        pay.performClick()
        // Robolectric has no WeChat app installed, so the pay attempt stops at the not-installed
        // toast.
        waitFor("no WeChat") { ShadowToast.getTextOfLatestToast() == "未安装微信" }
        // The order is still in the unpaid list (type 1).
        assertEquals(1, (call("Order/getOrderList", t, "type" to "1", "page" to "0") as JSONArray).size)
        server.markPaid(no)
        // The second tap reaches the server again, which now holds the paid state.
        pay.performClick()
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "订单已支付" }
    }
}
