/*
 * Tests the goods detail screen: it loads good 202 from the server, adds it to the cart twice and
 * starts the buy-now screen with the good's id.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class GoodsActivityTest : AppTest() {

    @Test
    fun goodsDetailShowsTheGoodAddsItToTheCartAndBuysItNow() {
        val u = login()
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsActivity::class.java).putExtra("good_id", "202")
        val act = Robolectric.buildActivity(GoodsActivity::class.java, intent).setup().get()
        waitFor("good") { texts(act).contains("手缝皮钱包") }
        // The price is shown with a yuan sign and two decimals.
        assertTrue(texts(act).containsAll(listOf("商品详情", "¥158.00", "植鞣牛皮")))
        // The cart as pairs of good id and quantity, read from the server.
        fun cart() = (call("Good/getCarList", u.user_token) as JSONArray).map { (it as Map<*, *>)["good_id"] to it["good_sum"] }
        act.findViewById<View>(R.id.car_btn).performClick()
        waitFor("added") { ShadowToast.getTextOfLatestToast() == "已加入购物车" }
        assertEquals(listOf("202" to "1"), cart())
        act.findViewById<View>(R.id.car_btn).performClick()
        // Adding the same good again raises its quantity to 2 instead of adding a second line.
        waitFor("added again") { cart() == listOf("202" to "2") }
        act.findViewById<View>(R.id.buy_btn).performClick()
        assertEquals("202", next(act, ZhiJieActivity::class.java).getStringExtra("good_id"))
    }
}
