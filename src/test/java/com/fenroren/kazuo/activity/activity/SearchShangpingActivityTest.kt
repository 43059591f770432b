package com.fenroren.kazuo.activity.activity

import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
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
            act.window.decorView.run { measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(8000, EXACTLY)); layout(0, 0, 1080, 8000) }
            assertEquals(n, texts(rv).filterIndexed { i, _ -> i % 3 == 0 }.joinToString())
        }
        search("胡桃木", "胡桃木笔筒, 胡桃木托盘")
        search("茶", "粗陶茶杯")
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(GoodsActivity::class.java.name, next.component!!.className)
        assertEquals("204", next.getStringExtra("good_id"))
    }
}
