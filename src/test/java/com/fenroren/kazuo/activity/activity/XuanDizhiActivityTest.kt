/*
 * Tests the address picker. Three addresses are added, one of them default, and the screen lists
 * them. The test changes the default, deletes after a confirm dialog, opens the edit screen for a
 * row or without an id for adding, checks a reload on resume, and checks that picking a row
 * returns result code 2 with name, address and id. Both the screen and the server list put the
 * newest address first, and the row positions below rely on that.
 */
package com.fenroren.kazuo.activity.activity

import android.view.View
import android.widget.CheckBox
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class XuanDizhiActivityTest : AppTest() {
    @Test
    fun listsSetsDefaultDeletesEditsAddsAndPicks() {
        val t = login().user_token
        // The tel ends with the name's length, which is 1 for each, so all three share one number;
        // only the first one added is default.
        for (n in listOf("甲", "乙", "丙")) call("My/addMyAddress", t, "name" to n, "tel" to "1390000000" + n.length, "address_info" to n + "街",
                "is_default" to if (n == "甲") "1" else "0", "province_id" to "11", "city_id" to "1101", "area_id" to "110101")
        val list = { (call("My/getMyAddressList", t) as JSONArray).map { it as JSONObject } }
        val ids = list().map { it.getString("address_id") }
        val c = Robolectric.buildActivity(XuanDizhiActivity::class.java).setup()
        val a = c.get()
        val rv = a.findViewById<EasyRecyclerView>(R.id.dizhi_recyclerView).recyclerView
        // The rows come from the server, so they are awaited.
        waitFor("list") { rv.adapter!!.itemCount == 3 }
        // Counts the dialogs so far, to prove the next click opens none.
        val shown = ShadowDialog.getShownDialogs().size
        // Row 2 is the earliest address, the default one.
        assertTrue(rows(rv)[2].findViewById<CheckBox>(R.id.checkbox).isChecked)
        // Rebinding row 0's holder to position 2 imitates recycling; a click on the
        // already-default checkbox must open no dialog, and the holder is then rebound to 0.
        val recycled = rv.getChildViewHolder(rows(rv)[0])
        rv.adapter!!.onBindViewHolder(recycled, 2)
        recycled.itemView.findViewById<View>(R.id.checkbox).performClick()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        rv.adapter!!.onBindViewHolder(recycled, 0)

        // Ticking row 0 makes it the default and clears row 2, both on screen and on the server.
        rows(rv)[0].findViewById<View>(R.id.checkbox).performClick()
        waitFor("new default") { !rows(rv)[2].findViewById<CheckBox>(R.id.checkbox).isChecked }
        assertTrue(rows(rv)[0].findViewById<CheckBox>(R.id.checkbox).isChecked)
        assertEquals(listOf("1", "0", "0"), list().map { it["is_default"] })

        rows(rv)[1].findViewById<View>(R.id.del_text).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        waitFor("deleted") { rv.adapter!!.itemCount == 2 }
        // Only the middle address is gone from the server.
        assertEquals(listOf(ids[0], ids[2]), list().map { it["address_id"] })
        assertEquals("甲", (rows(rv)[1].findViewById<View>(R.id.name_text) as android.widget.TextView).text)

        rows(rv)[1].findViewById<View>(R.id.edit_text).performClick()
        // Edit passes the row's address id, and add passes none.
        assertEquals(ids[2], shadowOf(a).nextStartedActivity.getStringExtra("address_id"))
        a.findViewById<View>(R.id.add_btn).performClick()
        assertFalse(next(a, EditAdressActivity::class.java).hasExtra("address_id"))
        // The address is changed on the server behind the screen; pause and resume must reload it
        // and show the new text.
        call("My/updateMyAddress", t, "address_id" to ids[2], "name" to "丁", "tel" to "1", "address_info" to "丁街",
                "is_default" to "0", "province_id" to "11", "city_id" to "1101", "area_id" to "110101")
        c.pause().resume()
        waitFor("reload") { texts(a).contains("丁街") }

        // Tapping a row sets result code 2 with the name and tel joined by four spaces, the
        // address text and the id, and then finishes.
        rows(rv)[0].performClick()
        assertEquals(2, shadowOf(a).resultCode)
        val r = shadowOf(a).resultIntent
        assertEquals(listOf("丙    13900000001", "丙街", ids[0]), listOf(r.getStringExtra("name"), r.getStringExtra("address"), r.getStringExtra("id")))
        assertTrue(a.isFinishing)
    }
}
