/*
 * Tests of the profile editor and the tag picker. Pickers are driven through their result intents
 * and the avatar through an image file. Each saved field is checked by reading the profile back
 * from the server, and the last test checks that logging out clears the stored user.
 */
package com.fenroren.kazuo.activity.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class EditMyActivityTest : AppTest() {

    @Test
    fun editProfileUploadsAvatarPicksRegionAndAtMostThreeTagsAndSaves() {
        val me = login()
        val a = Robolectric.buildActivity(EditMyActivity::class.java).setup().get()
        val sa = shadowOf(a)
        // The profile load is done once the user id appears.
        waitFor("profile") { a.findViewById<TextView>(R.id.id_text).text == me.user_id }
        assertEquals("用户0001", a.findViewById<EditText>(R.id.name).text.toString())

        a.findViewById<View>(R.id.line1).performClick()
        val png = File(a.cacheDir, "a.png")
        // A 4×4 PNG written to the cache directory is returned as the picked image's file Uri.
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png)
        sa.receiveResult(sa.nextStartedActivityForResult.intent, RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The avatar counts as uploaded once the server's path differs from the default one.
        waitFor("avatar") { info(me)["avatar"] != "/uploads/avatar.png" }

        a.findViewById<View>(R.id.lin2).performClick()
        val r = sa.nextStartedActivityForResult.intent
        assertEquals(XuanZeDiQuActivity::class.java.name, r.component!!.className)
        sa.receiveResult(r, RESULT_OK, Intent().putExtra("sheng", "11").putExtra("shi", "1101")
                .putExtra("qu", "110102").putExtra("diqu", "北京市北京市西城区"))
        assertEquals("北京市北京市西城区", a.findViewById<TextView>(R.id.address).text)

        a.findViewById<View>(R.id.lin3).performClick()
        val ti = sa.nextStartedActivityForResult.intent
        // The picker is run for real from the intent the editor sent, and its result is handed
        // back unchanged.
        val t = Robolectric.buildActivity(XuanTagActivity::class.java, ti).setup().get()
        val gl = t.findViewById<ViewGroup>(R.id.gl1)
        waitFor("tags") { gl.childCount == 8 }
        // Taps 0, 1 and 2 tick three tags, the tap on 3 adds no fourth, and the second tap on 1
        // unticks it, leaving two tags.
        listOf(0, 1, 2, 3, 1).forEach { gl.getChildAt(it).performClick() }
        t.findViewById<View>(R.id.sure_btn).performClick()
        sa.receiveResult(ti, shadowOf(t).resultCode, shadowOf(t).resultIntent)
        // The picker's text puts two spaces after each tag name.
        assertEquals("摄影师  插画师  ", a.findViewById<TextView>(R.id.job).text)

        a.findViewById<EditText>(R.id.name).setText("阿木")
        a.findViewById<EditText>(R.id.des).setText("做木头")
        a.findViewById<View>(R.id.save).performClick()
        waitFor("saved") { a.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The server returns the area as province, city and district names and the tags as names.
        assertEquals(listOf("阿木", listOf("北京市", "北京市", "西城区"), listOf("摄影师", "插画师"), "做木头"),
                info(me).let { i -> listOf("user_name", "user_area", "user_tag", "shop_desc").map { i[it] } })
    }

    @Test
    fun loadsTagsAndRegionAndSavingWithoutPickersKeepsThem() {
        val me = login()
        // Tags and area are stored as JSON arrays of ids and codes.
        call("My/upMyInfo", me.user_token, "user_name" to "阿木", "user_tag" to "[\"1\"]",
                "user_area" to "[\"11\",\"1101\",\"110101\"]", "shop_desc" to "做木头")
        val a = Robolectric.buildActivity(EditMyActivity::class.java).setup().get()
        // Tags loaded from the profile are shown with one trailing space, unlike the picker's two.
        waitFor("profile") { a.findViewById<TextView>(R.id.job).text == "设计师 " }
        assertEquals(listOf("北京市北京市东城区", "做木头"), listOf(R.id.address, R.id.des).map { a.findViewById<TextView>(it).text.toString() })
        a.findViewById<View>(R.id.save).performClick()
        waitFor("saved") { a.isFinishing }
        // Saving without opening either picker sends the loaded area and tags back unchanged.
        assertEquals(listOf(listOf("北京市", "北京市", "东城区"), listOf("设计师")), info(me).let { listOf(it["user_area"], it["user_tag"]) })
    }

    @Test
    fun tagPickerClearReturnsNoTags() {
        login()
        val t = Robolectric.buildActivity(XuanTagActivity::class.java).setup().get()
        val gl = t.findViewById<ViewGroup>(R.id.gl1)
        waitFor("tags") { gl.childCount == 8 }
        gl.getChildAt(0).performClick()
        t.findViewById<View>(R.id.qingkong).performClick()
        val i = shadowOf(t).resultIntent
        // Clearing returns an empty text and an empty JSON array.
        assertEquals(listOf("", "[]"), listOf(i.getStringExtra("bqtext"), i.getStringExtra("json")))
    }

    @Test
    fun logoutForgetsTheUserAndOpensLoginInAClearedTask() {
        login()
        val a = Robolectric.buildActivity(EditMyActivity::class.java).setup().get()
        a.findViewById<TextView>(R.id.right_text).run { assertEquals("退出", text); performClick() }
        val flags = next(a, LoginActivity::class.java).flags
        // Only the two flags are masked in, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertNull(BaseApplication.getUser(a))
        assertTrue(a.isFinishing)
    }

    /**
     * The profile as the server returns it for that user.
     */
    private fun info(u: com.fenroren.kazuo.activity.bean.LoginBean.DataBean) = call("My/getMyInfo", u.user_token) as JSONObject
}
