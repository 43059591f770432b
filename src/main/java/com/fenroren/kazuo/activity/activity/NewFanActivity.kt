/*
 * Shows a paged list from MessageMapper.getNewFollower in an EasyRecyclerView. startAction builds
 * the adapter, wires pull-to-refresh and load-more to this activity, then runs the first refresh;
 * both handlers share the page counter and the adapter, and OkGoStringCallBack turns each reply
 * into a NewFanBean.
 */
package com.fenroren.kazuo.activity.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.NewFanBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.NewFanAdapter
import npay.npay.yinmengyuan.mapper.MessageMapper

class NewFanActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    lateinit var adapter: NewFanAdapter
    /**
     * Index of the last page asked for: onRefresh puts it back to 0 and onLoadMore raises it by
     * one before sending.
     */
    var page: Int = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_new_zan
    }

    override fun startAction() {
        setTitleCenter("新的粉丝")
        showLeftBackButton()
        adapter = NewFanAdapter(this)
        val linerLayoutManager = LinearLayoutManager(this)
        findViewById<EasyRecyclerView>(R.id.newzan_recyclerView).adapter = adapter
        findViewById<EasyRecyclerView>(R.id.newzan_recyclerView).setLayoutManager(linerLayoutManager)
        findViewById<EasyRecyclerView>(R.id.newzan_recyclerView).setRefreshListener(this)
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        // Called last because the callbacks write to adapter, which must already be assigned by
        // then.
        onRefresh()
    }

    override fun onRefresh() {
        page = 0
        // The token is read from BaseApplication on every request, and a stored user is assumed.
        var user_token: String = BaseApplication.getUser(this)!!.user_token

        MessageMapper.getNewFollower(user_token, page.toString(), object : OkGoStringCallBack<NewFanBean>(this@NewFanActivity, NewFanBean::class.java, false) {

            override fun onSuccess2Bean(bean: NewFanBean) {
                // The list is cleared only when the reply arrives, so a failed refresh keeps the
                // old items on screen.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })

    }

    override fun onLoadMore() {
        // After a refresh the first load-more sends "1", the next "2", and so on.
        page++

        var user_token: String = BaseApplication.getUser(this)!!.user_token

        MessageMapper.getNewFollower(user_token, page.toString(), object : OkGoStringCallBack<NewFanBean>(this@NewFanActivity, NewFanBean::class.java, false) {
            override fun onSuccess2Bean(bean: NewFanBean) {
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
