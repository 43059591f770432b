/*
 * Checks the messages tab. Eleven other users each like, comment on and follow the logged-in
 * user's post, so each of the three unread badges shows 11 and the bottom-tab dot shows 33. Each
 * badge row opens a paged list of ten, then eleven, entries. The first row of each list leads to
 * the post or to the follower's page. After a pause and resume, every badge and the dot are
 * hidden. open starts whatever activity was last requested.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.*
import android.support.v4.widget.SwipeRefreshLayout
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CFragmentTest : AppTest() {

    @Test
    fun badgesShowUnreadCountsPagedListsOpenPostsAndFansAndReadingClearsThem() {
        val me = login()
        post(me.user_token, "木")
        var o = me
        repeat(11) {
            // o ends as the last user created, which is why 用户0010 heads every list below.
            o = user("1390000%04d".format(it))
            call("Forum/addCollectForum", o.user_token, "forum_id" to "1002")
            call("Forum/addForumDiscuss", o.user_token, "forum_id" to "1002", "pid_id" to "0", "content" to "好看$it")
            call("Forum/addFollowUser", o.user_token, "user_id" to me.user_id)
        }
        val c = Robolectric.buildActivity(MyActivity::class.java).setup()
        val a = c.get()
        val v = a.supportFragmentManager.fragments.first { it is CFragment }.requireView()
        val badges = listOf(R.id.tv1, R.id.tv2, R.id.tv3).map { v.findViewById<TextView>(it) }
        // In the stub tab layout, each tab is a frame holding the icon-and-title box and then the
        // badge, so child 1 of the fourth tab is its badge.
        val dot = (a.findViewById<ViewGroup>(R.id.sliding_tabs).getChildAt(3) as ViewGroup).getChildAt(1)
        waitFor("badges") { dot.visibility == View.VISIBLE }
        // Each badge counts 11 unread items, and the dot shows 11 + 11 + 11 = 33.
        assertEquals(listOf("11", "11", "11", "33"), (badges + dot).map { (it as TextView).text.toString() })

        for ((lin, to, extra) in listOf(Triple(R.id.lin1, ForumDetilActivity::class.java, "forum_id" to "1002"),
                Triple(R.id.lin2, ForumDetilActivity::class.java, "forum_id" to "1002"),
                Triple(R.id.lin3, UserPageActivity::class.java, "user_id" to o.user_id))) {
            v.findViewById<View>(lin).performClick()
            val l = open(a)
            val rv = l.findViewById<EasyRecyclerView>(R.id.newzan_recyclerView)
            // The first page holds 10 rows, and the 11th only arrives with the second page.
            waitFor("rows") { data(rv).size == 10 }
            val row = rows(rv.recyclerView)[0]
            assertEquals("用户0010", texts(row)[0])
            if (lin == R.id.lin2) assertEquals("好看10", texts(row)[1])
            // Like and follow rows show fixed English captions, while comment rows show the
            // comment text instead.
            if (lin != R.id.lin2) assertEquals(if (lin == R.id.lin3) "followed you." else "liked your post.", texts(row)[1])
            waitFor("page 2") { data(rv).size == 11 }
            (l as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            waitFor("refresh") { data(rv).size == 10 }
            row.performClick()
            assertEquals(extra.second, next(l, to).getStringExtra(extra.first))
        }
        // Resuming after the lists were read must reload the counts and hide every badge and the
        // dot.
        c.pause().resume()
        waitFor("cleared") { dot.visibility == View.GONE }
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), badges.map { it.visibility })
    }

    private fun open(a: Activity): Activity {
        // Builds the activity named in the last start request from that same intent, so the list
        // opens exactly as the app asked for it.
        val i = shadowOf(a).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
    }
}
