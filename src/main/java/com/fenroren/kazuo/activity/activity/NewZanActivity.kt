/*
 * Shows a paged list from MessageMapper.getNewLike in an EasyRecyclerView. Pull-to-refresh reloads
 * page 0 and replaces the adapter's contents, while the load-more footer fetches the next page and
 * appends it. startAction wires both listeners to this activity and starts the first load, and the
 * two handlers share page and adapter.
 */
package com.fenroren.kazuo.activity.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.NewLikeBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.LikeAdapter
import npay.npay.yinmengyuan.mapper.MessageMapper

class NewZanActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    lateinit var adapter: LikeAdapter
    /**
     * Only onRefresh and onLoadMore change this value, and both send it as a decimal string.
     */
    var page: Int = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_new_zan
    }

    override fun startAction() {
        setTitleCenter("新的赞")
        showLeftBackButton()
        // Must be assigned here, before onRefresh, because both callbacks use the lateinit
        // adapter.
        adapter = LikeAdapter(this)
        val linerLayoutManager = LinearLayoutManager(this)
        findViewById<EasyRecyclerView>(R.id.newzan_recyclerView).adapter = adapter
        findViewById<EasyRecyclerView>(R.id.newzan_recyclerView).setLayoutManager(linerLayoutManager)
        findViewById<EasyRecyclerView>(R.id.newzan_recyclerView).setRefreshListener(this)
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        onRefresh()
    }

    override fun onRefresh() {
        page = 0
        // The user's token goes with every page request, and a stored user is assumed.
        var user_token: String = BaseApplication.getUser(this)!!.user_token

        MessageMapper.getNewLike(user_token, page.toString(), object : OkGoStringCallBack<NewLikeBean>(this@NewZanActivity, NewLikeBean::class.java, false) {

            override fun onSuccess2Bean(bean: NewLikeBean) {
                // Clearing happens inside the success callback, so the old rows stay until new
                // data arrives.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })

    }

    override fun onLoadMore() {
        // For example, refresh then two load-mores send pages "0", "1" and "2" in that order.
        page++

        var user_token: String = BaseApplication.getUser(this)!!.user_token

        MessageMapper.getNewLike(user_token, page.toString(), object : OkGoStringCallBack<NewLikeBean>(this@NewZanActivity, NewLikeBean::class.java, false) {
            override fun onSuccess2Bean(bean: NewLikeBean) {
                adapter.addAll(bean.data)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                // The failed page is asked for again on the next load-more.
                page--
            }


        })

    }


}
