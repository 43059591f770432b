/*
 * Tests of the address form. A new address is saved only when every field and a region are filled
 * in, and the region comes back from the picker as codes plus a display name. An address_id extra
 * loads an existing address for editing.
 */
package com.fenroren.kazuo.activity.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class EditAdressActivityTest : AppTest() {
    /**
     * The user's addresses as the server returns them.
     */
    private fun list(t: String) = (call("My/getMyAddressList", t) as JSONArray).map { it as JSONObject }

    @Test
    fun addsAnAddressWithItsRegionAndRefusesEmptyFields() {
        val t = login().user_token
        val a = Robolectric.buildActivity(EditAdressActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.name_et).setText("张三")
        a.findViewById<EditText>(R.id.tel_et).setText("13800000009")
        a.findViewById<EditText>(R.id.detail_et).setText("长安街1号")
        a.findViewById<View>(R.id.save_btn).performClick()
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.diqu_lin).performClick()
        // Tapping the region row starts a picker for a result; the test answers it directly with
        // province, city and district codes and the joined name.
        val pick = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("sheng", "44").putExtra("shi", "4403")
                .putExtra("qu", "440305").putExtra("diqu", "广东省深圳市南山区"))
        assertTrue(texts(a).contains("广东省深圳市南山区"))
        a.findViewById<EditText>(R.id.name_et).setText("")
        a.findViewById<View>(R.id.save_btn).performClick()
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast())
        // Neither refused save reached the server.
        assertTrue(list(t).isEmpty())
        a.findViewById<EditText>(R.id.name_et).setText("张三")
        a.findViewById<View>(R.id.save_btn).performClick()
        waitFor("saved") { a.isFinishing }
        val ad = list(t).single()
        // The three region codes are stored as province_id, city_id and area_id.
        assertEquals(listOf("张三", "13800000009", "长安街1号", "44", "4403", "440305"),
                listOf("name", "tel", "address_info", "province_id", "city_id", "area_id").map { ad[it] })
    }

    @Test
    fun editsTheGivenAddress() {
        val t = login().user_token
        // Adds a default and a non-default address with the same region codes.
        for (d in listOf("1", "0")) call("My/addMyAddress", t, "name" to "李四", "tel" to "139", "address_info" to "西湖边",
                "is_default" to d, "province_id" to "33", "city_id" to "3301", "area_id" to "330106")
        val id = list(t)[0].getString("address_id")
        val a = Robolectric.buildActivity(EditAdressActivity::class.java, Intent().putExtra("address_id", id)).setup().get()
        // The region name is rebuilt on screen from the stored codes.
        waitFor("loaded") { texts(a).contains("浙江省杭州市西湖区") }
        assertTrue(texts(a).containsAll(listOf("编辑地址", "李四", "139", "西湖边")))
        a.findViewById<EditText>(R.id.detail_et).setText("断桥")
        a.findViewById<CheckBox>(R.id.moren_cb).isChecked = true
        a.findViewById<View>(R.id.save_btn).performClick()
        waitFor("saved") { a.isFinishing }
        // After default is ticked on the edited address, it is the only default one.
        assertEquals(listOf("断桥" to "1", "西湖边" to "0"), list(t).map { it["address_info"] to it["is_default"] })
    }
}
