/*
 * Walks the region picker through province, city and district by clicking each name in its single
 * shared list. It then checks the result: OK, with the three region codes and the joined name.
 */
package com.fenroren.zhwlqsj.activity.activity.xuanze

import android.app.Activity
import android.widget.ListView
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class XuanZeDiQuActivityTest : AppTest() {
    @Test
    fun picksProvinceThenCityThenAreaAndReturnsIdsAndNames() {
        val a = Robolectric.buildActivity(XuanZeDiQuActivity::class.java).setup().get()
        val list = a.findViewById<ListView>(R.id.diqu_list)
        for (name in listOf("广东省", "深圳市", "南山区")) {
            // The list is refilled after each pick, so the test waits until the next level's name
            // appears before finding its index and clicking it.
            waitFor(name) { list.adapter?.let { ad -> (0 until ad.count).map { ad.getItem(it) } }?.contains(name) == true }
            val i = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
            shadowOf(list).performItemClick(i)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val r = shadowOf(a).resultIntent
        assertEquals(listOf("44", "4403", "440305", "广东省深圳市南山区"), listOf("sheng", "shi", "qu", "diqu").map { r.getStringExtra(it) })
    }
}
