/*
 * Tests another user's page, opened for user_id 1. s follows eleven new users; each of them and
 * the logged-in user follow user 1, and the page must show 11 follows and 12 fans. The test checks
 * the header texts, then opens the follow list, the fan list and the shop through open. open
 * starts each screen from the intent the page sent and waits for its first data.
 */
package com.fenroren.kazuo.activity.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class UserPageActivityTest : AppTest() {

    @Test
    fun userPageShowsAnotherUserWithShopGoodsAndPagedFollowsAndFans() {
        val me = login()
        val s = user("13800000000")
        repeat(11) {
            // Zero-padding the index to four digits keeps each phone distinct; index 3 gives a
            // number ending in 0003.
            val x = user("1390000%04d".format(it))
            call("Forum/addFollowUser", s.user_token, "user_id" to x.user_id)
            call("Forum/addFollowUser", x.user_token, "user_id" to "1")
        }
        call("Forum/addFollowUser", me.user_token, "user_id" to "1")
        val a = Robolectric.buildActivity(UserPageActivity::class.java, Intent().putExtra("user_id", "1")).setup().get()
        // tv2 showing 11 is the sign that the page has loaded.
        waitFor("page") { a.findViewById<TextView>(R.id.tv2).text == "11" }
        // drop(2) skips the first two texts; the counts read 0 posts, 11 follows and 12 fans.
        assertEquals(listOf("木作小铺", "手作人,木工", "店铺 ›", "手工木作与生活小物", "0", "帖子", "11", "关注", "12", "粉丝"),
                texts(a).drop(2).take(10))

        a.findViewById<View>(R.id.go1).performClick()
        val f1 = open(a, FFListActivity::class.java, R.id.ff_recyclerView)
        assertEquals("关注", f1.first.findViewById<TextView>(R.id.toolbar_title).text)
        rows(f1.second.recyclerView)
        // All eleven follows must end up listed, which the wait label ties to a second page
        // loading.
        waitFor("second page") { data(f1.second).size == 11 }
        a.findViewById<View>(R.id.go2).performClick()
        val f2 = open(a, FFListActivity::class.java, R.id.ff_recyclerView)
        val fan = rows(f2.second.recyclerView)[0]
        assertEquals("用户0001", texts(fan)[0])
        fan.performClick()
        // The first fan row carries my user id into the user page it opens.
        assertEquals(me.user_id, next(f2.first, UserPageActivity::class.java).getStringExtra("user_id"))
        waitFor("second page") { data(f2.second).size == 12 }

        a.findViewById<View>(R.id.shop).performClick()
        val sp = open(a, ShopPageActivity::class.java, R.id.my_recyclerView)
        // The shop list holds 24 goods once loaded.
        assertEquals(24, data(sp.second).size)
        val good = rows(sp.second.recyclerView)[1]
        // Row 1 shows good 102 with its name, description and price.
        assertEquals(listOf("橡木小凳", "榫卯结构，可作花架", "¥268.00"), texts(good))
        good.performClick()
        assertEquals("102", next(sp.first, GoodsActivity::class.java).getStringExtra("good_id"))
    }

    /**
     * Builds screen c from the intent that next returns for a, waits until its list has data, and
     * returns the screen together with the list.
     */
    private fun open(a: Activity, c: Class<out Activity>, id: Int): Pair<Activity, EasyRecyclerView> {
        val l = Robolectric.buildActivity(c, next(a, c)).setup().get()
        val rv = l.findViewById<EasyRecyclerView>(id)
        waitFor("list") { data(rv).size > 0 }
        return l to rv
    }
}
