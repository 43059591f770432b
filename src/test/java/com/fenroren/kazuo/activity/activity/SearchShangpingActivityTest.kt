/*
 * Tests the goods search screen. Each search sets the key, focuses the field, fires the IME search
 * action, waits for rows and compares the goods names. A second search must replace the first
 * results, and tapping the first row opens goods details with its id.
 */
package com.fenroren.kazuo.activity.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SearchShangpingActivityTest : AppTest() {

    @Test
    fun searchListsOnlyMatchingGoodsReplacingTheLastResultsAndOpensOne() {
        login()
        val act = Robolectric.buildActivity(SearchShangpingActivity::class.java).setup().get()
        val key = act.findViewById<EditText>(R.id.go_search)
        val rv = act.findViewById<EasyRecyclerView>(R.id.shop_recyclerView).recyclerView
        fun search(k: String, n: String) {
            key.setText(k)
            shadowOf(act).setCurrentFocus(key)
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitFor(k) { rv.adapter!!.itemCount > 0 }
            rows(rv)
            // Each row gives three texts with the name first, so every third text from index 0 is
            // kept; texts a, b, c, d, e, f give "a, d".
            assertEquals(n, texts(rv).filterIndexed { i, _ -> i % 3 == 0 }.joinToString())
        }
        search("胡桃木", "胡桃木笔筒, 胡桃木托盘")
        // Only one name is listed now, so the earlier two results were replaced, not appended.
        search("茶", "粗陶茶杯")
        rows(rv)[0].performClick()
        // The only row of the second search opens GoodsActivity with good_id 204.
        assertEquals("204", next(act, GoodsActivity::class.java).getStringExtra("good_id"))
    }
}
