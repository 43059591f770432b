/*
 * Checks the profile tab. After the profile is edited, three posts are made and follows are set
 * up, it shows the name, tags, description and the counts of posts, follows and fans. The post
 * grid opens a post, and the buttons open the follow and fan lists, orders, the user's own shop
 * and the profile editor. list starts the list screen from the intent it is given, waits for rows,
 * and returns the title together with the user rows.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.*
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class DFragmentTest : AppTest() {

    @Test
    fun meShowsProfileCountsAndPostsAndOpensFollowsFansOrdersShopAndEditor() {
        val me = login()
        val o = user("13900000009")
        call("My/upMyInfo", me.user_token, "user_name" to "阿木", "user_tag" to "[\"1\",\"2\"]", "user_area" to "", "shop_desc" to "做木头")
        repeat(3) { post(me.user_token, "木$it") }
        // Following user 1 and o gives 2 follows, and o following back gives 1 fan; user 1 appears
        // as 木作小铺 in the follow list.
        call("Forum/addFollowUser", me.user_token, "user_id" to "1")
        call("Forum/addFollowUser", me.user_token, "user_id" to o.user_id)
        call("Forum/addFollowUser", o.user_token, "user_id" to me.user_id)
        val a = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val v = a.supportFragmentManager.fragments.first { it is DFragment }.requireView()
        waitFor("profile") { v.findViewById<TextView>(R.id.user_name).text == "阿木" }
        assertEquals(listOf("阿木", "设计师,摄影师", "做木头", "3", "帖子", "2", "关注", "1", "粉丝"), texts(v).take(9))
        val grid = rows(v.findViewById<EasyRecyclerView>(R.id.my_recyclerView).recyclerView)
        assertEquals(3, grid.size)
        grid[0].performClick()
        assertEquals("1005", next(a, ForumDetilActivity::class.java).getStringExtra("forum_id"))

        v.findViewById<View>(R.id.go1).performClick()
        val f1 = list(next(a, FFListActivity::class.java))
        assertEquals("关注", f1.first)
        assertEquals(listOf("用户0009", "木作小铺"), f1.second.map { texts(it)[0] })
        v.findViewById<View>(R.id.go2).performClick()
        val f2 = list(next(a, FFListActivity::class.java))
        assertEquals("粉丝", f2.first)
        assertEquals(listOf("用户0009"), f2.second.map { texts(it)[0] })

        v.findViewById<View>(R.id.p1).performClick()
        // The first order shortcut opens the order list on page 1.
        assertEquals(1, next(a, MyOrderActivity::class.java).getIntExtra("page", 0))
        v.findViewById<View>(R.id.shop).performClick()
        assertEquals(me.user_id, next(a, ShopPageActivity::class.java).getStringExtra("user_id"))
        v.findViewById<View>(R.id.head_img).performClick()
        next(a, EditMyActivity::class.java)
    }

    private fun list(i: Intent): Pair<String, List<View>> {
        val l = Robolectric.buildActivity(FFListActivity::class.java, i).setup().get()
        val rv = l.findViewById<EasyRecyclerView>(R.id.ff_recyclerView)
        waitFor("list") { rv.adapter.itemCount > 0 }
        // Rows that are bare TextViews are filtered out, so only the user rows are compared.
        return l.findViewById<TextView>(R.id.toolbar_title).text.toString() to rows(rv.recyclerView).filter { it !is TextView }
    }
}
