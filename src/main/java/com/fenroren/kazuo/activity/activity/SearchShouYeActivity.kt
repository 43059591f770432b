/*
 * Searches forum posts by keyword and lists them in a single vertical column. startAction hides
 * the toolbar, creates the adapter in init, and then waits for the keyboard's search action on
 * go_search. On that action it hides the soft keyboard, empties the list and calls getList.
 * getList passes the user's token and the typed text to ForumMapper.getForumList and swaps the
 * list contents for the reply's data. Items here have no click handler.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.jude.easyrecyclerview.EasyRecyclerView
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.MainBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.MainAdapter
import npay.npay.yinmengyuan.mapper.ForumMapper

/**
 * 搜索首页帖子的界面
 */
class SearchShouYeActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_search_shou_ye
    }

    /**
     * Assigned in init, which startAction calls before the listener that uses it is attached.
     */
    lateinit var adapter: MainAdapter

    override fun startAction() {
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        init()
        findViewById<EditText>(R.id.go_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                // Any other editor action returns false, so no search is sent for it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // do your search
                    val imm = findViewById<EditText>(R.id.go_search).context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    // Clears the shown posts immediately, so stale results are gone while the
                    // request runs.
                    adapter.clear()
                    getList()
                    return true
                }
                return false
            }
        })
    }

    private fun init() {
        adapter = MainAdapter(this)
        val linerLayoutManager = LinearLayoutManager(this)
        val easyRecyclerView = findViewById<EasyRecyclerView>(R.id.yue_recyclerView)
        easyRecyclerView.setAdapter(adapter)
        findViewById<EasyRecyclerView>(R.id.yue_recyclerView).setLayoutManager(linerLayoutManager)
    }

    fun getList() {
        val user = BaseApplication.getUser(this)!!
        // The search text is sent as typed, possibly empty, with empty strings for the two
        // remaining arguments; a null user makes the !! throw.
        ForumMapper.getForumList(user.user_token, findViewById<EditText>(R.id.go_search).text.toString(), "", "", object : OkGoStringCallBack<MainBean>(this, MainBean::class.java, false) {
            override fun onSuccess2Bean(bean: MainBean) {
                // A fresh clear before addAll means each reply replaces, not extends, what is
                // shown.
                adapter.clear()
                adapter.addAll(bean.data)
            }

        })
    }
}
