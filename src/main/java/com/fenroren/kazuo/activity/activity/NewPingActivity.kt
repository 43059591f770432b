/*
 * Shows a paged list from MessageMapper.getNewComments in an EasyRecyclerView. The screen reuses
 * the shared activity_new_zan layout and its recycler id, and startAction must assign the adapter
 * before calling onRefresh. A refresh replaces the list with page 0, and each load-more appends
 * the following page. Both handlers share the page counter.
 */
package com.fenroren.kazuo.activity.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.NewPingBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.NewPingAdapter
import npay.npay.yinmengyuan.mapper.MessageMapper

class NewPingActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    lateinit var adapter: NewPingAdapter
    /**
     * Holds the page number that was sent last, and starts at 0 to match the first refresh.
     */
    var page: Int = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_new_zan
    }

    override fun startAction() {
        setTitleCenter("新的评论")
        showLeftBackButton()
        adapter = NewPingAdapter(this)
        val linerLayoutManager = LinearLayoutManager(this)
        findViewById<EasyRecyclerView>(R.id.newzan_recyclerView).adapter = adapter
        findViewById<EasyRecyclerView>(R.id.newzan_recyclerView).setLayoutManager(linerLayoutManager)
        findViewById<EasyRecyclerView>(R.id.newzan_recyclerView).setRefreshListener(this)
        // Shows the given footer layout at the end of the list and calls onLoadMore when the user
        // reaches it.
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        onRefresh()
    }

    override fun onRefresh() {
        // The reset happens before the request, so a load-more that starts next continues from
        // page 1.
        page = 0
        var user_token: String = BaseApplication.getUser(this)!!.user_token

        MessageMapper.getNewComments(user_token, page.toString(), object : OkGoStringCallBack<NewPingBean>(this@NewPingActivity, NewPingBean::class.java, false) {

            override fun onSuccess2Bean(bean: NewPingBean) {
                // A successful refresh replaces everything rather than merging, so items added by
                // earlier load-mores are dropped.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })

    }

    override fun onLoadMore() {
        // The page is raised before the reply comes back, so onError below has to step it back.
        page++

        var user_token: String = BaseApplication.getUser(this)!!.user_token

        MessageMapper.getNewComments(user_token, page.toString(), object : OkGoStringCallBack<NewPingBean>(this@NewPingActivity, NewPingBean::class.java, false) {

            override fun onSuccess2Bean(bean: NewPingBean) {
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
