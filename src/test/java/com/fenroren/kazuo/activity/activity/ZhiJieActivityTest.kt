/*
 * Drives the buy-now screen for good 102 against the test backend. Checkout is refused until the
 * item is checked, and the plus and minus buttons change the quantity and total. Checkout then
 * hands the single good, at its chosen quantity and total, to the order confirmation screen. The
 * final check shows that buying now leaves the user's cart empty.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.GouWuCheYiXuanBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ZhiJieActivityTest : AppTest() {

    @Test
    fun buyNowTakesTheOneGoodAtQuantityOneToTheOrderWithItsTotal() {
        val u = login()
        val intent = Intent(RuntimeEnvironment.getApplication(), ZhiJieActivity::class.java).putExtra("good_id", "102")
        val act = Robolectric.buildActivity(ZhiJieActivity::class.java, intent).setup().get()
        waitFor("good") { texts(act).contains("橡木小凳") }
        val num = act.findViewById<TextView>(R.id.num_tv)
        val total = act.findViewById<TextView>(R.id.price_tv)
        val all = act.findViewById<ImageView>(R.id.all_chekc_img)
        fun click(id: Int) = act.findViewById<View>(id).performClick()
        assertEquals("1", num.text)
        // With the item still unchecked, checkout only shows a toast and starts no activity.
        click(R.id.jiesuan_btn)
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(act).nextStartedActivity)
        click(R.id.check_img)
        assertEquals(R.mipmap.xuanzhong, shadowOf(all.drawable).createdFromResId)
        click(R.id.jia_btn)
        click(R.id.jia_btn)
        // Two taps from 1 give quantity 3, and 3 × 268.0 = 804.0.
        assertEquals("804.0", total.text)
        // Three minus taps from 3 stop at 1 rather than reaching 0, so the total falls back to
        // 268.0.
        click(R.id.jian_btn)
        click(R.id.jian_btn)
        click(R.id.jian_btn)
        assertEquals("1", num.text)
        assertEquals("268.0", total.text)
        click(R.id.jiesuan_btn)
        val next = next(act, QueRenActivity::class.java)
        assertEquals("268.0", next.getStringExtra("price"))
        val goods = (next.getSerializableExtra("bean") as GouWuCheYiXuanBean).listBean
        assertEquals(listOf("102 1 268.00 橡木小凳"), goods.map { "${it.id} ${it.number} ${it.price} ${it.title}" })
        // Buy-now does not go through the cart, so the user's cart list stays empty.
        assertTrue((call("Good/getCarList", u.user_token) as JSONArray).isEmpty())
    }
}
