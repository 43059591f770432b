/*
 * Tests the picture post screen end to end. pick plays the system image picker with real small PNG
 * files, and delete removes a tile by its corner icon. The tests check the permissions asked on
 * start, the refusal toasts for no picture and for no text, the nine-picture cap, the post seen by
 * the server together with the "pic" broadcast, and a resend after a failed network call. Until
 * nine pictures are in, the grid ends with an add tile, so its child count is the number of
 * pictures plus one.
 */
package com.fenroren.kazuo.activity.activity

import android.Manifest.permission.*
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridView
import backend.StubServer
import com.alibaba.fastjson.JSONArray
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class PublicActivityTest : AppTest() {
    private fun grid(a: Activity) = a.findViewById<GridView>(R.id.gridView)

    /**
     * Runs pending main-looper tasks so picker results and deletions reach the grid before it is
     * read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the add tile and plays the system picker, answering with n PNG files. */
    private fun pick(a: Activity, n: Int) {
        val g = grid(a)
        // The add tile is the last grid child, so a click at the last index opens the picker.
        g.performItemClick(g.getChildAt(g.childCount - 1), g.childCount - 1, 0)
        val req = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals("image/*", req.type)
        assertTrue(req.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // Each file gets a distinct size of (4+i)×3 pixels, so p1.png is 5×3; they are real PNGs
        // on disk because only their Uris are handed to the screen.
        val uris = (1..n).map { i ->
            Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "p$i.png").also {
                ImageIO.write(BufferedImage(4 + i, 3, BufferedImage.TYPE_INT_RGB), "png", it)
            })
        }
        // The first Uri seeds the ClipData and the rest are added as items, so a multi-select
        // result arrives in clipData and not in data.
        val clip = ClipData.newRawUri("", uris[0])
        uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent().apply { clipData = clip })
        idle()
    }

    private fun delete(a: Activity, i: Int) {
        grid(a).getChildAt(i).findViewById<View>(R.id.edt_icon).performClick()
        idle()
    }

    @Test
    fun picturesArePostedAndTheFeedIsTold() {
        val me = login()
        val a = Robolectric.buildActivity(PublicActivity::class.java).setup().get()
        // Creating the screen asks for the camera permission and both storage permissions, in this
        // order.
        assertEquals(listOf(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE),
            shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
        val send = a.findViewById<View>(R.id.right_text)
        send.performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        pick(a, 3)
        // Three pictures plus the add tile give four children; deleting index 0 leaves three.
        assertEquals(4, grid(a).childCount)
        delete(a, 0)
        assertEquals(3, grid(a).childCount)
        send.performClick()
        assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.content_et).setText("两张图")
        send.performClick()
        // A successful post finishes the screen; the stored post then has two images, matching the
        // pictures left.
        waitFor("posted") { a.isFinishing }
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.any { it.action == "pic" })
        val post = (call("Forum/getForumList", me.user_token, "forum_type" to "1") as JSONArray).getJSONObject(0)
        assertEquals("两张图", post["forum_title"])
        assertEquals(2, post.getJSONArray("forum_img_url").size)
    }

    @Test
    fun tenPickedGiveNineInTheGridAndPostAndAnEmptiedGridIsRefused() {
        val me = login()
        val a = Robolectric.buildActivity(PublicActivity::class.java).setup().get()
        // Ten picked become nine tiles and the add tile is gone, so add_img on the ninth tile is
        // GONE.
        pick(a, 10)
        assertEquals(9, grid(a).childCount)
        assertEquals(View.GONE, grid(a).getChildAt(8).findViewById<View>(R.id.add_img).visibility)
        // Deleting all nine brings back a lone add tile at index 0, and sending with text but no
        // picture is still refused.
        repeat(9) { delete(a, 0) }
        assertEquals(View.VISIBLE, grid(a).getChildAt(0).findViewById<View>(R.id.add_img).visibility)
        a.findViewById<EditText>(R.id.content_et).setText("空")
        a.findViewById<View>(R.id.right_text).performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        // Picking ten again after the grid was emptied still posts exactly nine images.
        pick(a, 10)
        a.findViewById<View>(R.id.right_text).performClick()
        waitFor("posted") { a.isFinishing }
        val post = (call("Forum/getForumList", me.user_token, "forum_type" to "1") as JSONArray).getJSONObject(0)
        assertEquals(9, post.getJSONArray("forum_img_url").size)
    }

    @Test
    fun aPostThatFailedCanBeSentAgain() {
        login()
        val a = Robolectric.buildActivity(PublicActivity::class.java).setup().get()
        pick(a, 2)
        a.findViewById<EditText>(R.id.content_et).setText("重发")
        // With the server stopped, the send fails with the network-failure toast, and the screen
        // must stay open with its pictures and text.
        server.stop()
        a.findViewById<View>(R.id.right_text).performClick()
        waitFor("failure") { ShadowToast.getTextOfLatestToast() == "网络连接失败" }
        // A new server on port 0 and the backend.url property point the app at it, and login is
        // done again against it.
        server = StubServer.start(0)
        System.setProperty("backend.url", server.url())
        val me = login()
        // The same pictures and text are sent again without picking them again, and the post
        // arrives.
        a.findViewById<View>(R.id.right_text).performClick()
        waitFor("posted") { a.isFinishing }
        assertEquals("重发", (call("Forum/getForumList", me.user_token, "forum_type" to "1") as JSONArray).getJSONObject(0)["forum_title"])
    }
}
