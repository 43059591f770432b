/*
 * Robolectric tests of the cart screen against the test server. Carts are filled through the
 * server's routes, then the ticks, quantity buttons, select-all and checkout are clicked. The
 * tests check the shown total, the stored quantities and the checkout intent.
 */
package com.fenroren.kazuo.activity.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.GouWuCheYiXuanBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CarActivityTest : AppTest() {

    @Test
    fun cartTicksChangesQuantitiesAndChecksOutTheTickedGoodsWithTheTotal() {
        val u = login()
        call("Good/addCar", u.user_token, "good_id" to "101", "good_sum" to "2")
        call("Good/addCar", u.user_token, "good_id" to "201", "good_sum" to "1")
        val act = Robolectric.buildActivity(CarActivity::class.java).setup().get()
        val rows = act.findViewById<ViewGroup>(R.id.lin)
        waitFor("cart") { rows.childCount == 2 }
        val all = act.findViewById<ImageView>(R.id.all_chekc_img)
        val total = act.findViewById<TextView>(R.id.price_tv)
        fun click(row: Int, id: Int) = rows.getChildAt(row).findViewById<View>(id).performClick()
        fun allTicked() = shadowOf(all.drawable).createdFromResId == R.mipmap.xuanzhong
        // Quantities as the server stores them, in its list order.
        fun sums() = (call("Good/getCarList", u.user_token) as JSONArray).map { (it as Map<*, *>)["good_sum"] }
        val pay = act.findViewById<View>(R.id.jiesuan_btn)

        pay.performClick()
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(act).nextStartedActivity)
        all.performClick()
        // Good 101 is 2 × 89.00 and good 201 is 1 × 39.00, so both ticked give 217.0.
        assertEquals("217.0", total.text)
        all.performClick()
        assertEquals("0.0", total.text)

        // Rows come in the order 201, 101, so ticking row 0 alone totals 39.0.
        click(0, R.id.check_img)
        assertEquals("39.0", total.text)
        assertEquals(false, allTicked())
        // Minus on a quantity of 1 leaves it at 1.
        click(0, R.id.jian_btn)
        assertEquals("1", (rows.getChildAt(0).findViewById<TextView>(R.id.num_tv)).text)
        click(1, R.id.jia_btn)
        waitFor("quantity saved") { sums() == listOf("1", "3") }
        click(1, R.id.check_img)
        assertEquals(true, allTicked())
        // Plus raised 101 to 3 while it was unticked; ticking it now gives 39 + 3 × 89 = 306.
        assertEquals("306.0", total.text)
        click(1, R.id.jian_btn)
        waitFor("quantity saved") { sums() == listOf("1", "2") }
        assertEquals("217.0", total.text)
        // Unticking 201 leaves 2 × 89 = 178, the price passed to checkout.
        click(0, R.id.check_img)
        assertEquals(false, allTicked())

        pay.performClick()
        val next = next(act, QueRenActivity::class.java)
        assertEquals("178.0", next.getStringExtra("price"))
        val goods = (next.getSerializableExtra("bean") as GouWuCheYiXuanBean).listBean
        assertEquals(listOf("101 2 89.00 胡桃木托盘"), goods.map { "${it.id} ${it.number} ${it.price} ${it.title}" })
    }

    @Test
    fun checkoutAndSelectAllWithNoCartLoadedSelectNothing() {
        login()
        // With the server down the cart never loads, so checkout still refuses and select-all has
        // nothing to add up.
        server.stop()
        val act = Robolectric.buildActivity(CarActivity::class.java).setup().get()
        waitFor("failure") { ShadowToast.getTextOfLatestToast() == "网络连接失败" }
        act.findViewById<View>(R.id.jiesuan_btn).performClick()
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast())
        act.findViewById<View>(R.id.all_chekc_img).performClick()
        assertEquals("0.0", act.findViewById<TextView>(R.id.price_tv).text)
    }
}
