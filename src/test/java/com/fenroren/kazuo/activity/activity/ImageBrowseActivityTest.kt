/*
 * Tests that tapping an image on a post's detail opens the image browser with every image of the
 * post, starting at the tapped one.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ImageBrowseActivityTest : AppTest() {
    @Test
    fun tappingAPostImageBrowsesTheImagesFromThatOne() {
        val me = login()
        val imgs = listOf("/uploads/good1.png", "/uploads/good2.png", "/uploads/good3.png")
        val id = post(me.user_token, "图", *imgs.toTypedArray())
        val a = Robolectric.buildActivity(ForumDetilActivity::class.java, Intent().putExtra("forum_id", id)).setup().get()
        val vp = a.findViewById<ViewPager>(R.id.img_viewpager)
        // Waits until the pager has built more than one page.
        waitFor("pages") { vp.childCount > 1 }
        vp.currentItem = 1
        // The counter is one-based: item 1 of three shows 2/3.
        assertEquals("2/3", a.findViewById<TextView>(R.id.jishu).text)
        vp.getChildAt(1).performClick()
        val i = shadowOf(a).nextStartedActivity
        assertEquals(imgs, i.getStringArrayListExtra("imgs"))
        val b = Robolectric.buildActivity(ImageBrowseActivity::class.java, i).setup().get()
        val pager = b.findViewById<ViewPager>(R.id.search_viewpager)
        // The browser opens on item 1 with three pages.
        assertEquals(listOf(1, 3), listOf(pager.currentItem, pager.adapter!!.count))
    }
}
