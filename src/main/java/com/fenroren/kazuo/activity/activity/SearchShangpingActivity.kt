/*
 * Searches goods by keyword and shows them in a two-column grid. Tapping a good opens
 * GoodsActivity with that good's good_id. startAction hides the toolbar, builds the adapter
 * through initList, and then listens for the keyboard's search action on the go_search field. On
 * that action the keyboard is hidden, the list is emptied and getList runs. getList sends the
 * user's token and the typed text to FragmentMapper.getGoodList and, on success, replaces the
 * grid's items with the returned data.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.ShopListBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.ShopAdapter
import npay.npay.yinmengyuan.mapper.FragmentMapper

/**
 * 商品界面搜索界面
 */
class SearchShangpingActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_search_shangping
    }

    /**
     * Assigned in initList before the search listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ShopAdapter

    override fun startAction() {
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        initList()
        findViewById<EditText>(R.id.go_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                // Only the keyboard's search action runs a query; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // do your search
                    val imm = findViewById<EditText>(R.id.go_search).context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    // Emptying the grid here clears old results at once, before the network reply
                    // arrives.
                    adapter.clear()
                    getList()
                    return true
                }
                return false
            }
        })
    }

    private fun initList() {
        adapter = ShopAdapter(this)
        val easyRecyclerView = findViewById<EasyRecyclerView>(R.id.shop_recyclerView)
        easyRecyclerView.setAdapter(adapter)
        val gridLayoutManager = GridLayoutManager(this, 2)
        findViewById<EasyRecyclerView>(R.id.shop_recyclerView).setLayoutManager(gridLayoutManager)
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val inn = Intent(this@SearchShangpingActivity, GoodsActivity::class.java)
                // position indexes allData, the adapter's current items, so the id matches the
                // tapped cell of the latest result set.
                inn.putExtra("good_id", adapter.allData[position].good_id)
                startActivity(inn)
            }
        })
    }

    fun getList() {
        // The text goes as typed, even if empty, with empty strings for the last two parameters;
        // getUser must return a user or the !! throws.
        FragmentMapper.getGoodList(BaseApplication.getUser(this)!!.user_token, findViewById<EditText>(R.id.go_search).text.toString(), "", "", object : OkGoStringCallBack<ShopListBean>(this, ShopListBean::class.java, false) {
            override fun onSuccess2Bean(bean: ShopListBean) {
                // Clearing again before addAll makes each reply replace the list rather than
                // append to it.
                adapter.clear()
                adapter.addAll(bean.data)
            }

        })
    }
}
