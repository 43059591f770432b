/*
 * Drives the main tabbed screen under Robolectric and checks five things: page switching and tab
 * icons, the unread dot on the fourth tab, that answers arriving after destroy are dropped, the
 * double back press to quit, and the publish popup opened from the middle tab. The tab, icon and
 * dot helpers read the sliding tab strip by position, so the tab order checked first fixes every
 * index used later. Each test calls login() before it builds the activity.
 */
package com.fenroren.kazuo.activity.activity

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MyActivityTest : AppTest() {
    /**
     * Takes the i-th child of the sliding_tabs view as a ViewGroup; the cast throws if a child of
     * the strip is not a group.
     */
    private fun tab(a: MyActivity, i: Int) = a.findViewById<ViewGroup>(R.id.sliding_tabs).getChildAt(i) as ViewGroup
    /**
     * Goes two levels into tab i, through its first child's first child, to the ImageView, and
     * returns the resource id the shadow records for its drawable, so icons compare as R.mipmap
     * ids rather than bitmaps.
     */
    private fun icon(a: MyActivity, i: Int) = shadowOf(((tab(a, i).getChildAt(0) as ViewGroup).getChildAt(0) as ImageView).drawable).createdFromResId
    /**
     * The badge is the second child of tab index 3, which is the fourth tab.
     */
    private fun dot(a: MyActivity) = tab(a, 3).getChildAt(1) as TextView

    @Test
    fun tabsSwitchPagesAndMessageTabShowsUnreadDot() {
        val me = login()
        val id = post(me.user_token, "帖")
        // A second account collects the post made by me; this is the one event the dot later shows
        // as the count "1".
        call("Forum/addCollectForum", user("13900000009").user_token, "forum_id" to id)
        val c = Robolectric.buildActivity(MyActivity::class.java).setup()
        val a = c.get()
        val pager = a.findViewById<ViewPager>(R.id.viewpager)
        // The adapter order fixes the tab indices: 0 A, 1 B, 2 the empty middle slot, 3 C, 4 D.
        assertEquals(listOf("AFragment", "BFragment", "EmptyFragment", "CFragment", "DFragment"),
            (0..4).map { (pager.adapter as android.support.v4.app.FragmentPagerAdapter).getItem(it).javaClass.simpleName })
        // On start only tab 0 shows its selected icon (a2), the others show their idle form, and
        // the middle tab shows mid.
        assertEquals(listOf(R.mipmap.a2, R.mipmap.b1, R.mipmap.mid, R.mipmap.c1, R.mipmap.d1), (0..4).map { icon(a, it) })
        // A click on tab 4 must move the pager and swap icons, so tab 0 goes back to a1 and tab 4
        // becomes d2.
        tab(a, 4).performClick()
        assertEquals(4, pager.currentItem)
        assertEquals(listOf(R.mipmap.a1, R.mipmap.d2), listOf(icon(a, 0), icon(a, 4)))
        // Setting currentItem directly checks the other direction, where the strip follows the
        // pager; idling the main looper lets the page-change callbacks run before the icons are
        // read.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(R.mipmap.b2, R.mipmap.d1), listOf(icon(a, 1), icon(a, 4)))

        // The unread count arrives asynchronously, so the dot is awaited before its text is read.
        waitFor("dot") { dot(a).visibility == View.VISIBLE }
        assertEquals("1", dot(a).text.toString())
        // After getNewLike is fetched for me, a pause and resume must refresh the count and hide
        // the dot with GONE.
        call("Love/getNewLike", me.user_token, "page" to "0")
        c.pause().resume()
        waitFor("no dot") { dot(a).visibility == View.GONE }
    }

    @Test
    fun answersArrivingAfterTheScreenIsGoneAreDropped() {
        login()
        // The server answers nothing while its lock is held, so every answer comes after destroy.
        synchronized(server) { Robolectric.buildActivity(MyActivity::class.java).setup().pause().stop().destroy() }
        // Fifty rounds of a 20 ms sleep and a main-looper idle give the late answers about a
        // second to be delivered; the test has no assertion and passes only if none of their
        // callbacks throws against the destroyed activity.
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun secondBackWithinASecondCloses() {
        login()
        val a = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        // Sends one ACTION_DOWN of KEYCODE_BACK straight to onKeyDown and returns its boolean.
        val back = { a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
        // The first press is consumed and shows the toast instead of finishing.
        assertTrue(back())
        assertEquals("再按一次关闭应用", ShadowToast.getTextOfLatestToast())
        // Sleeping 1.1 s lets the one-second window lapse, so the next press counts as a first
        // press again; ShadowToast.reset clears the old toast so the assert sees a new one.
        Thread.sleep(1100)
        ShadowToast.reset()
        back()
        assertEquals("再按一次关闭应用", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        // The third press comes right after the second, inside the window, so the activity
        // finishes.
        back()
        assertTrue(a.isFinishing)
    }

    @Test
    fun midOpensPublishPopup() {
        login()
        val a = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        a.findViewById<View>(R.id.mid).performClick()
        var pop = app.latestPopupWindow
        assertTrue(pop.isShowing)
        val bg = (pop.contentView.findViewById<ImageView>(R.id.bg_pop).drawable as BitmapDrawable).bitmap
        // The popup background bitmap is a quarter of the decor view's width; for example, a 480
        // px window gives 120 px.
        assertEquals(a.window.decorView.width / 4, bg.width)
        pop.contentView.findViewById<View>(R.id.pop_close).performClick()
        assertFalse(pop.isShowing)
        // Each publish choice, picture or video, must start its screen and close the popup, so the
        // popup is reopened each round.
        for ((id, screen) in listOf(R.id.tupian to PublicActivity::class.java, R.id.shiping to PublicVActivity::class.java)) {
            a.findViewById<View>(R.id.mid).performClick()
            pop = app.latestPopupWindow
            pop.contentView.findViewById<View>(id).performClick()
            next(a, screen)
            assertFalse(pop.isShowing)
        }
    }
}
