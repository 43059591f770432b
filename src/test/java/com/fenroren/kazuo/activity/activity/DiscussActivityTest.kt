/*
 * Tests of the comment screen. start() has a second user post and comment before the screen opens.
 * The screen, acting as the logged-in user, posts, deletes its own comment, opens a comment's
 * replies and loads a next page.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSONArray
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.PingListBean
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class DiscussActivityTest : AppTest() {
    lateinit var id: String

    private fun start(n: Int): DiscussActivity {
        val b = user("13900000009")
        id = post(b.user_token, "木勺", "/uploads/good1.png")
        for (i in 1..n) call("Forum/addForumDiscuss", b.user_token, "forum_id" to id, "pid_id" to "0", "content" to "楼$i")
        val a = Robolectric.buildActivity(DiscussActivity::class.java, Intent().putExtra("forum_id", id)).setup().get()
        // A page holds at most ten comments, so eleven comments show ten at first.
        waitFor("comments") { a.adapter.allData.size == minOf(n, 10) }
        return a
    }

    /**
     * Lays out the EasyRecyclerView's inner list so its rows exist; reaching row 9 is what starts
     * loading the next page.
     */
    private fun row(a: DiscussActivity, i: Int) = rows(a.findViewById<EasyRecyclerView>(R.id.ping_recyclerView).recyclerView)[i]

    @Test
    fun commentIsPostedOwnIsDeletedAndACommentOpensItsReplies() {
        val me = login()
        val a = start(1)
        val input = a.findViewById<EditText>(R.id.tiezi_in)
        val send = a.findViewById<View>(R.id.tiezi_post)
        // With an empty input nothing is posted, as the count of two below shows.
        send.performClick()
        input.setText("沙发")
        send.performClick()
        waitFor("posted") { a.adapter.allData.size == 2 && input.text.isEmpty() }
        // Newest comments come first, so the user's own comment is row 0.
        assertEquals(listOf("沙发", "楼1"), a.adapter.allData.map { it.content })
        assertEquals(View.GONE, row(a, 1).findViewById<View>(R.id.delete_diss).visibility)
        row(a, 1).performClick()
        val i = next(a, SubDiscussActivity::class.java)
        assertEquals(listOf(id, "楼1"), listOf(i.getStringExtra("forum_id"), (i.getSerializableExtra("body") as PingListBean.DataBean).content))
        row(a, 0).findViewById<View>(R.id.delete_diss).performClick()
        waitFor("deleted") { a.adapter.allData.size == 1 }
        assertEquals(1, (call("Forum/getForumDiscussList", me.user_token, "forum_id" to id) as JSONArray).size)
    }

    @Test
    fun loadMoreAppendsTheNextPage() {
        login()
        val a = start(11)
        row(a, 9)
        waitFor("page 1") { a.adapter.allData.size == 11 }
        // Index 10 holds the oldest comment, appended after the first page.
        assertEquals("楼1", a.adapter.allData[10].content)
    }
}
