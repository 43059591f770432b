/*
 * Exercises the feed fragment inside MyActivity against the test backend. Users, posts, comments,
 * likes and follows are seeded through call and post. The tests then check the rows, the tab
 * filters, the like and follow toggles, row navigation, sharing, paging and broadcast reloads.
 * feed finds the shown feed and waits for its posts, row picks one laid-out row, and info reads a
 * post's details for a token so the server-side effect of a click can be checked.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.*
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AFragmentTest : AppTest() {
    private fun info(token: String, id: String) = call("Forum/getForumInfo", token, "forum_id" to id) as JSONObject

    private fun feed(a: MyActivity, n: Int = 1): AFragment {
        // A lambda, so that each poll re-reads the fragment list; it takes the first AFragment
        // that already has a view.
        val f = { a.supportFragmentManager.fragments.filterIsInstance<AFragment>().firstOrNull { it.view != null } }
        // A missing fragment or adapter counts as -1, so even n = 0 waits until the feed adapter
        // exists.
        waitFor("feed") { (f()?.adapter?.allData?.size ?: -1) >= n }
        return f()!!
    }

    private fun row(f: AFragment, i: Int) = rows(f.view!!.findViewById<EasyRecyclerView>(R.id.yue_recyclerView).recyclerView)[i]

    @Test
    fun feedShowsPostsByTabWithLikeAndFollowToggles() {
        val me = login()
        val b = user("13900000009")
        call("My/upMyInfo", b.user_token, "user_name" to "小木", "user_tag" to "[\"1\",\"2\"]", "shop_desc" to "")
        val id = post(b.user_token, "木勺", "/uploads/good1.png", "/uploads/good2.png")
        post(b.user_token, "视频", "/uploads/v.mp4")
        call("Forum/addForumDiscuss", me.user_token, "forum_id" to id, "pid_id" to "0", "content" to "好看")
        call("Forum/addFollowUser", me.user_token, "user_id" to b.user_id)
        val f = feed(Robolectric.buildActivity(MyActivity::class.java).setup().get())

        // b's two posts are listed with the later video post first, which puts the image post at
        // index 1.
        assertEquals(2, f.adapter.allData.size)
        val r = row(f, 1)
        // The row must show the author's name and the tag names for user_tag ["1","2"], the title,
        // "1/2" for its two images, the one comment and the follow already made.
        assertTrue(texts(r).containsAll(listOf("小木", "设计师,摄影师", "木勺", "1/2", "0", "1", "好看", "查看共1条评论", "已关注")))
        // Liking updates the count on screen at once, and the wait below confirms that the server
        // marks the post collected for me.
        r.findViewById<CheckBox>(R.id.like_num).performClick()
        assertEquals("1", r.findViewById<TextView>(R.id.like_num).text)
        waitFor("liked") { info(me.user_token, id)["is_collect"] == "1" }
        val follow = r.findViewById<TextView>(R.id.follow_btn)
        // me already follows b, so this click unfollows; the server then reports is_follow 0.
        follow.performClick()
        waitFor("unfollowed") { follow.text == "关注" }
        assertEquals("0", info(me.user_token, id).getJSONObject("up_user")["is_follow"])

        val r1 = f.view!!.findViewById<TextView>(R.id.r1)
        // r1 becomes the selected tab, drawn larger than r2. It lists followed users' posts, so it
        // is empty while b is unfollowed.
        r1.performClick()
        assertTrue(r1.textSize > f.view!!.findViewById<TextView>(R.id.r2).textSize)
        waitFor("nothing followed") { f.adapter.allData.size == 0 }
        call("Forum/addFollowUser", me.user_token, "user_id" to b.user_id)
        // Following b again first makes the later r1 list hold both posts. r3 keeps only the video
        // post, whose row shows its video view.
        f.view!!.findViewById<TextView>(R.id.r3).performClick()
        waitFor("videos") { f.adapter.allData.size == 1 }
        assertEquals(View.VISIBLE, row(f, 0).findViewById<View>(R.id.item_video).visibility)
        f.view!!.findViewById<TextView>(R.id.r1).performClick()
        waitFor("followed posts") { f.adapter.allData.size == 2 }
    }

    @Test
    fun rowOpensPostAuthorAndShareAndBarOpensSearch() {
        login()
        val b = user("13900000009")
        post(b.user_token, "木勺", "/uploads/good1.png")
        val a = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val f = feed(a)
        val r = row(f, 0)
        val id = f.adapter.allData[0].forum_id
        r.performClick()
        assertEquals(id, shadowOf(a).nextStartedActivity.getStringExtra("forum_id"))
        r.findViewById<View>(R.id.head_img).performClick()
        assertEquals(b.user_id, shadowOf(a).nextStartedActivity.getStringExtra("user_id"))
        r.findViewById<View>(R.id.share_icon).performClick()
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals("用户0009", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches(Regex("木勺 .*forum_id/$id")))
        f.view!!.findViewById<View>(R.id.search_bar).performClick()
        next(a, SearchShouYeActivity::class.java)
        f.view!!.findViewById<View>(R.id.xiangji).performClick()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
    }

    @Test
    fun loadMoreAppendsNextPageAndBroadcastsReload() {
        val me = login()
        // Eleven posts are one more than the first page of 10, so one is left for the second page.
        for (i in 1..11) post(me.user_token, "帖$i", "/uploads/good1.png")
        val a = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val f = feed(a)
        assertEquals(10, f.adapter.allData.size)
        // Laying out row 9, the last of the first page, must load the next page, which brings the
        // total to 11.
        row(f, 9)
        waitFor("page 1") { f.adapter.allData.size == 11 }
        for (act in listOf("finish", "pic", "video")) {
            post(me.user_token, act, "/uploads/good1.png")
            // Each of the finish, pic and video broadcasts must reload the feed from the start, so
            // the new post comes first and the list drops back to 10.
            a.sendBroadcast(Intent(act))
            waitFor("reload on $act") { f.adapter.allData[0].forum_title == act && f.adapter.allData.size == 10 }
        }
    }

    @Test
    fun emptyFeedSurvivesLeavingTheMainScreen() {
        login()
        val c = Robolectric.buildActivity(MyActivity::class.java).setup()
        // With no posts, n = 0 only waits for the adapter to exist; pausing and stopping
        // afterwards must not throw.
        feed(c.get(), 0)
        c.pause().stop()
    }
}
