/*
 * Tests the home search screen against three posts made by the logged-in user: a keyword search
 * lists only the titles that contain it, and an empty keyword lists every post.
 */
package com.fenroren.kazuo.activity.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SearchShouYeActivityTest : AppTest() {
    @Test
    fun searchActionListsPostsMatchingTheKeywordOrAllWhenEmpty() {
        val me = login()
        for (t in listOf("木勺", "陶杯", "木凳")) post(me.user_token, t, "/uploads/good1.png")
        val a = Robolectric.buildActivity(SearchShouYeActivity::class.java).setup().get()
        val key = a.findViewById<EditText>(R.id.go_search)
        shadowOf(a).setCurrentFocus(key)
        key.setText("木")
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Two of the three titles contain the key, and they are listed with the last posted first.
        waitFor("matches") { a.adapter.allData.map { it.forum_title } == listOf("木凳", "木勺") }
        key.setText("")
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The empty key brings all three posts back.
        waitFor("all") { a.adapter.allData.size == 3 }
    }
}
