/*
 * A screen that lists the comments on one forum post, loaded page by page from
 * ForumMapper.getForumDiscussList into a PingAdapter inside an EasyRecyclerView. The post id comes
 * from the launching intent, and the page counter is shared between the refresh and load-more
 * paths: a refresh resets it to 0 and replaces the list, while load-more advances it and appends.
 * A refresh runs from the initial setup, pull-to-refresh, every onResume and after a successful
 * post. Tapping a row opens SubDiscussActivity for that comment.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.PingListBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import java.io.Serializable
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.PingAdapter
import npay.npay.yinmengyuan.mapper.ForumMapper

class DiscussActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Page number sent to the server as text; 0 is the first page.
     */
    var page = 0
    var forum_id: String = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_discuss
    }

    /**
     * Assigned in startAction, so onRefresh and onLoadMore throw if they run before it.
     */
    lateinit var adapter: PingAdapter

    override fun startAction() {
        setTitleCenter("评论")
        showLeftBackButton()

        forum_id = intent.getStringExtra("forum_id")
        adapter = PingAdapter(this)
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<EasyRecyclerView>(R.id.ping_recyclerView).adapter = adapter
        findViewById<EasyRecyclerView>(R.id.ping_recyclerView).layoutManager = linearLayoutManager
        findViewById<EasyRecyclerView>(R.id.ping_recyclerView).setRefreshListener(this)
        // Registers this activity as the load-more listener, so onLoadMore runs when the list
        // reaches this footer.
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        onRefresh()

        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                var intent = Intent(this@DiscussActivity, SubDiscussActivity::class.java)
                // The cast selects the Serializable overload of putExtra, so the tapped item
                // travels under "body".
                intent.putExtra("body", (adapter.allData.get(position) as Serializable))
                intent.putExtra("forum_id", forum_id)
                startActivity(intent)
                Log.e("kkk", JSONArray.toJSONString(adapter.allData))
            }
        })
        // Posts a new comment and reloads the list once it succeeds
        findViewById<TextView>(R.id.tiezi_post).setOnClickListener {
            // Only empty input is skipped, so whitespace-only text is still posted.
            if (findViewById<EditText>(R.id.tiezi_in).text.toString().length != 0) {
                // The !! throws if no user is stored.
                ForumMapper.addForumDiscuss(BaseApplication.getUser(this@DiscussActivity)!!.user_token, forum_id, "0", findViewById<EditText>(R.id.tiezi_in).text.toString(), object : OkGoStringCallBack<BaseBean>(this@DiscussActivity, BaseBean::class.java, false) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        findViewById<EditText>(R.id.tiezi_in).text.clear()
                        onRefresh()
                    }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onRefresh() {
        // After a refresh, the next load-more requests page 1.
        page = 0
        ForumMapper.getForumDiscussList(BaseApplication.getUser(this)!!.user_token, page.toString(), forum_id, object : OkGoStringCallBack<PingListBean>(this, PingListBean::class.java, false) {
            override fun onSuccess2Bean(bean: PingListBean) {
                // The list is cleared only on success, so a failed refresh keeps the old rows.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })

    }

    override fun onLoadMore() {
        // The page advances before the request and is rolled back when the request fails.
        page++
        ForumMapper.getForumDiscussList(BaseApplication.getUser(this)!!.user_token, page.toString(), forum_id, object : OkGoStringCallBack<PingListBean>(this, PingListBean::class.java, false) {
            override fun onSuccess2Bean(bean: PingListBean) {
                // The new page is added below the existing rows instead of replacing them.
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
