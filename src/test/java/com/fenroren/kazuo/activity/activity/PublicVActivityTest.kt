/*
 * Tests the video post screen. pick plays the system video picker with a file whose metadata and
 * first frame are registered on Robolectric's media-retriever shadow, then checks that one tile
 * with its preview is shown. The tests check the no-video toast, that send is not clickable while
 * the post is in flight, the "video" broadcast, and the stored .mp4 url. They also check that
 * deleting the picked video makes send refuse again.
 */
package com.fenroren.kazuo.activity.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever.*
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridView
import com.alibaba.fastjson.JSONArray
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import java.io.File

class PublicVActivityTest : AppTest() {
    /** Taps the add tile and plays the system picker with a video that has a frame. */
    private fun pick(a: Activity): GridView {
        val grid = a.findViewById<GridView>(R.id.gridView)
        // With no video yet, the add tile is child 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        val req = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals("video/*", req.type)
        // Only one video may be picked, so the request carries no multiple-choice extra.
        assertFalse(req.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE))
        // Sixty-four zero bytes are enough as file content, because the shadow answers metadata
        // and frames by path.
        val f = File(RuntimeEnvironment.getApplication().cacheDir, "v.mp4").apply { writeBytes(ByteArray(64)) }
        // Width 64 and height 48 match the 64×48 bitmap, and the frame is registered at time 0,
        // the same as the duration.
        for ((k, v) in listOf(METADATA_KEY_VIDEO_WIDTH to "64", METADATA_KEY_VIDEO_HEIGHT to "48", METADATA_KEY_DURATION to "0"))
            ShadowMediaMetadataRetriever.addMetadata(f.path, k, v)
        ShadowMediaMetadataRetriever.addFrame(f.path, 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        shadowOf(Looper.getMainLooper()).idle()
        // The single tile with a visible pic_show preview takes the place of the add tile.
        assertEquals(1, grid.childCount)
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById<View>(R.id.pic_show).visibility)
        return grid
    }

    @Test
    fun videoIsPostedAndTheFeedIsTold() {
        val me = login()
        val a = Robolectric.buildActivity(PublicVActivity::class.java).setup().get()
        val send = a.findViewById<View>(R.id.right_text)
        send.performClick()
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast())
        pick(a)
        a.findViewById<EditText>(R.id.content_et).setText("视频")
        send.performClick()
        // Set if any check saw send clickable while the screen was not yet finishing; it must stay
        // false, so send stays disabled from the tap until the screen closes.
        var tappableBeforePosted = false
        waitFor("posted") { if (!a.isFinishing && send.isClickable) tappableBeforePosted = true; a.isFinishing }
        assertFalse(tappableBeforePosted)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.any { it.action == "video" })
        val post = (call("Forum/getForumList", me.user_token, "forum_type" to "2") as JSONArray).getJSONObject(0)
        assertEquals("视频", post["forum_title"])
        // The server stores a url ending in .mp4 for the video.
        assertTrue(post.getString("forum_video_url").endsWith(".mp4"))
    }

    @Test
    fun deletedVideoIsNotPosted() {
        login()
        val a = Robolectric.buildActivity(PublicVActivity::class.java).setup().get()
        // edt_icon on the only tile removes the video, so send shows the no-video toast again.
        pick(a).getChildAt(0).findViewById<View>(R.id.edt_icon).performClick()
        a.findViewById<View>(R.id.right_text).performClick()
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast())
    }
}
