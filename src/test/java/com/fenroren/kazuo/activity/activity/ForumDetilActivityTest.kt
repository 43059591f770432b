/*
 * Tests of the post detail screen against posts and comments made through the server's routes.
 * They cover what the screen shows, liking, following, sharing and the links it opens. They also
 * cover a video post's reduced layout and deleting one's own post.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ForumDetilActivityTest : AppTest() {
    /**
     * Opens the detail for a post id and waits until its content text is shown.
     */
    private fun open(id: String) = Robolectric.buildActivity(ForumDetilActivity::class.java, Intent().putExtra("forum_id", id)).setup().get()
        .also { a -> waitFor("post") { texts(a).contains("木作") } }

    @Test
    fun detailShowsPostNewestCommentsAndGoodsWithLikeFollowAndShare() {
        val me = login()
        val shop = user("13800000000")
        val id = post(shop.user_token, "木作", "/uploads/good1.png", "/uploads/good2.png")
        val say = { t: String, s: String, pid: String -> call("Forum/addForumDiscuss", t, "forum_id" to id, "pid_id" to pid, "content" to s) }
        say(me.user_token, "第一", "0")
        say(me.user_token, "第二", "0")
        // The newest top-level comment is listed first, so cid is the second comment and the two
        // replies go under it.
        val cid = (call("Forum/getForumDiscussList", me.user_token, "forum_id" to id, "page" to "0") as JSONArray).getJSONObject(0).getString("discuss_id")
        say(shop.user_token, "回一", cid)
        say(me.user_token, "回二", cid)
        say(me.user_token, "第三", "0")
        call("Forum/addFollowUser", me.user_token, "user_id" to shop.user_id)
        val a = open(id)
        val t = texts(a)
        // Five counts three top-level comments and two replies; only the two newest top-level
        // comments are shown, each reply prefixed with its author's name.
        assertTrue(t.containsAll(listOf("木作小铺", "手作人木工", "1/2", "5", "0", "第三", "第二", "木作小铺:   回一", "用户0001:   回二", "查看2条回复", "已关注")))
        // The oldest top-level comment is left out, and no delete label is shown on the detail.
        assertFalse(t.contains("第一") || t.contains("删除"))

        a.findViewById<View>(R.id.like_num).performClick()
        // The like count rises at once; the server's is_collect below confirms it.
        assertEquals("1", a.findViewById<TextView>(R.id.like_num).text)
        val follow = a.findViewById<TextView>(R.id.item_follow)
        follow.performClick()
        // The user already follows the poster, so the first tap unfollows.
        waitFor("unfollowed") { follow.text == "关注" && ShadowToast.getTextOfLatestToast() == "取消关注" }
        val info = call("Forum/getForumInfo", me.user_token, "forum_id" to id) as JSONObject
        assertEquals(listOf("1", "0"), listOf(info["is_collect"], info.getJSONObject("up_user")["is_follow"]))
        follow.performClick()
        waitFor("followed") { follow.text == "已关注" }

        a.findViewById<View>(R.id.share_icon).performClick()
        // The share goes through a chooser, whose EXTRA_INTENT holds the actual share intent.
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals("木作小铺", share.getStringExtra(Intent.EXTRA_SUBJECT))
        // The share text is the post content followed by a link ending in the post id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches(Regex("木作 .*forum_id/$id")))
        a.findViewById<View>(R.id.head_img).performClick()
        assertEquals("1", shadowOf(a).nextStartedActivity.getStringExtra("user_id"))
        a.findViewById<View>(R.id.chakan).performClick()
        assertEquals(id, shadowOf(a).nextStartedActivity.getStringExtra("forum_id"))
        val goods = a.findViewById<RecyclerView>(R.id.tuijian_recyclerView)
        // The recommended goods list holds four items, and its first row opens good 101.
        assertEquals(4, goods.adapter!!.itemCount)
        rows(goods)[0].performClick()
        assertEquals("101", shadowOf(a).nextStartedActivity.getStringExtra("good_id"))
    }

    @Test
    fun videoPostWithoutCommentsOrGoodsShowsOnlyThePlayer() {
        val me = login()
        val a = open(post(me.user_token, "木作", "/uploads/v.mp4"))
        // A video post shows the player and hides the picture area, the recommended goods, the
        // comment link and the comment area.
        for ((v, s) in listOf(R.id.item_video to View.VISIBLE, R.id.pic_space to View.GONE, R.id.tuijian to View.GONE,
                        R.id.chakan to View.GONE, R.id.pinglunqu to View.GONE)) assertEquals(s, a.findViewById<View>(v).visibility)
    }

    @Test
    fun ownPostIsDeletedAfterTheDialogAndTheFeedIsTold() {
        val me = login()
        val a = open(post(me.user_token, "木作", "/uploads/good1.png"))
        // Deleting asks for confirmation in a MaterialDialog, and its positive button confirms.
        a.findViewById<View>(R.id.delete_btn).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        waitFor("closed") { a.isFinishing }
        assertEquals(0, (call("Forum/getForumList", me.user_token, "forum_type" to "1") as JSONArray).size)
        // On deletion the screen sends a broadcast with the action finish.
        assertEquals("finish", shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last().action)
    }
}
