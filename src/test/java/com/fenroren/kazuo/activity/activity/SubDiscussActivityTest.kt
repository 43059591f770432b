/*
 * Tests the replies screen for one comment. A second user posts and comments, then the logged-in
 * user and that user both reply under the comment, and the screen opens with the comment body read
 * back from the server. The test checks that all three texts show, that only the user's own reply
 * can be deleted, and that a new reply closes the screen and is stored under the comment after the
 * other reply.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSONArray
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.PingListBean
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class SubDiscussActivityTest : AppTest() {
    @Test
    fun repliesAreListedOwnIsDeletedAndANewOneGoesUnderTheComment() {
        val me = login()
        val b = user("13900000009")
        val id = post(b.user_token, "木勺", "/uploads/good1.png")
        val list = { call("Forum/getForumDiscussList", me.user_token, "forum_id" to id) as JSONArray }
        // Posts content s as token t; pid "0" makes a top comment, and any other pid puts the
        // reply under that comment.
        val say = { t: String, s: String, pid: String -> call("Forum/addForumDiscuss", t, "forum_id" to id, "pid_id" to pid, "content" to s) }
        say(b.user_token, "楼主", "0")
        val cid = list().getJSONObject(0).getString("discuss_id")
        say(me.user_token, "我回", cid)
        say(b.user_token, "他回", cid)
        // The first top comment, with its replies, is turned into the bean passed as the body
        // extra.
        val body = list().getJSONObject(0).toJavaObject(PingListBean.DataBean::class.java)
        val a = Robolectric.buildActivity(SubDiscussActivity::class.java, Intent().putExtra("body", body).putExtra("forum_id", id)).setup().get()
        val rows = rows(a.findViewById(R.id.ping_recyclerView))
        assertTrue(texts(a).containsAll(listOf("楼主", "我回", "他回")))
        // Row 0 is my reply and row 1 is the other user's, whose delete button is hidden.
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.delete_diss).visibility)
        rows[0].findViewById<View>(R.id.delete_diss).performClick()
        // One reply remains after my own is deleted.
        waitFor("deleted") { a.adapter.allData.size == 1 }

        a.findViewById<EditText>(R.id.tiezi_in).setText("再回")
        a.findViewById<View>(R.id.tiezi_post).performClick()
        waitFor("closed") { a.isFinishing }
        val kids = list().getJSONObject(0).getJSONArray("children_list")
        // The remaining reply is listed before the new one.
        assertEquals(listOf("他回", "再回"), kids.map { (it as Map<*, *>)["content"] })
    }
}
