/*
 * Lists, one page at a time, either the accounts user_id follows or its followers, with
 * pull-to-refresh and load-more. The "type" extra fixes the mode once in startAction, and every
 * request then goes to one of the two endpoints. page is shared between the two listeners. Refresh
 * resets it to 0 and replaces the list, while load-more advances it and appends.
 */
package com.fenroren.kazuo.activity.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.NewFanBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_fflist.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.FFAdapter
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class FFListActivity : BaseActivity(),  SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    lateinit var adapter: FFAdapter
    /**
     * Zero-based page index, sent as a string; after a refresh the first load-more asks for "1".
     */
    var page = 0
    /**
     * true sends requests to the following list and false to the followers list.
     */
    var flag = true
    /**
     * The account whose list is shown; it is sent along with the viewer's own token.
     */
    var user_id = ""
    override fun setLayoutId(): Int = R.layout.activity_fflist

    override fun startAction() {
        showLeftBackButton()
        // Only the "type" value "1" sets flag. Any other value, or a missing extra, shows the
        // fans title.
        flag = intent.getStringExtra("type").equals("1")
        user_id = intent.getStringExtra("user_id")
        if (flag) {
            setTitleCenter("关注")
        } else {
            setTitleCenter("粉丝")
        }
        adapter = FFAdapter(this)
        val linerLayoutManager = LinearLayoutManager(this)
        ff_recyclerView.adapter = adapter
        ff_recyclerView.setLayoutManager(linerLayoutManager)
        ff_recyclerView.setRefreshListener(this)
        // Registers the footer layout; scrolling to it calls onLoadMore.
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        // The first page is loaded through the same path as pull-to-refresh.
        onRefresh()
    }

    /**
     * The list is cleared only inside onSuccess2Bean, so old rows stay visible while loading and
     * stay if the refresh fails.
     */
    override fun onRefresh() {
        page = 0
        if (flag) {
            UserInfoMapper.getMyFolloweringList(BaseApplication.getUser(this)!!.user_token,
                    page.toString(),
                    user_id,
                    object : OkGoStringCallBack<NewFanBean>(this, NewFanBean::class.java, false) {
                        override fun onSuccess2Bean(bean: NewFanBean) {
                            adapter.clear()
                            adapter.addAll(bean.data)
                        }
                    })
        } else {
            UserInfoMapper.getMyFollowersList(BaseApplication.getUser(this)!!.user_token,
                    page.toString(),
                    user_id,
                    object : OkGoStringCallBack<NewFanBean>(this, NewFanBean::class.java, false) {
                        override fun onSuccess2Bean(bean: NewFanBean) {
                            adapter.clear()
                            adapter.addAll(bean.data)
                        }
                    })
        }
    }

    override fun onLoadMore() {
        // Raised before the request so the callback's page-- can undo it on failure.
        page++
        if (flag) {
            UserInfoMapper.getMyFolloweringList(BaseApplication.getUser(this)!!.user_token,
                    page.toString(),
                    user_id,
                    object : OkGoStringCallBack<NewFanBean>(this, NewFanBean::class.java, false) {
                        override fun onSuccess2Bean(bean: NewFanBean) {
                            adapter.addAll(bean.data)
                        }
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // The failed page is asked for again on the next load-more.
                            page--
                        }
                    })
        } else {
            UserInfoMapper.getMyFollowersList(BaseApplication.getUser(this)!!.user_token,
                    page.toString(),
                    user_id,
                    object : OkGoStringCallBack<NewFanBean>(this, NewFanBean::class.java, false) {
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
}
