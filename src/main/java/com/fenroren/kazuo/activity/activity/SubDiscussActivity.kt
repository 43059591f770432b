/*
 * Shows one discussion entry passed in the intent under "body", lists its child replies beneath
 * it, and lets the user post a reply. startAction reads the entry first, because the header views,
 * the list and the post request all use it. The post button sends the intent's "forum_id", the
 * entry's discuss_id and the typed text. Only a successful request clears the input and closes the
 * screen.
 */
package com.fenroren.kazuo.activity.activity

import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.PingListBean
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.dip2px
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import android.support.v7.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_sub_discuss.*
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.PingSubAdapter
import npay.npay.yinmengyuan.mapper.ForumMapper

class SubDiscussActivity : BaseActivity() {

    lateinit var all: PingListBean.DataBean
    override fun setLayoutId(): Int {
        return R.layout.activity_sub_discuss
    }

    lateinit var adapter: PingSubAdapter
    override fun startAction() {
        showLeftBackButton()
        // The as-cast to a non-null type throws if the extra is absent or of another class, so
        // this screen cannot open without a DataBean here.
        all = intent.getSerializableExtra("body") as PingListBean.DataBean
        head_img.setImageURI("http://img.example/b" + all.user_avatar)
        user_name.text = all.user_name
        time.text = all.createtime
        content.text = all.content
        adapter = PingSubAdapter(this)
        val linerLayoutManager = LinearLayoutManager(this)
        ping_recyclerView.adapter = adapter
        ping_recyclerView.layoutManager = linerLayoutManager
        // The divider is 0.5dp high, inset 14dp on the left and 0 on the right; dip2px turns the
        // dp values into pixels.
        val dividerDecoration = DividerDecoration(resources.getColor(R.color.texthintcolor), dip2px(this, 0.5f), dip2px(this, 14f), 0)
        dividerDecoration.setDrawLastItem(true) //是否画出最后一条分割线
        dividerDecoration.setDrawHeaderFooter(true)
        ping_recyclerView.addItemDecoration(dividerDecoration)

        adapter.addAll(all.children_list)

       tiezi_post.setOnClickListener {
           // Empty input sends nothing, but text made only of spaces is still sent.
           if (tiezi_in.text.toString().length !=0) {
               ForumMapper.addForumDiscuss(BaseApplication.getUser(this)!!.user_token, intent.getStringExtra("forum_id"), all.discuss_id, tiezi_in.text.toString(), object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, false) {
                   override fun onSuccess2Bean(bean: BaseBean) {
                       tiezi_in.text.clear()
                       finish()
                   }
               })
           }
        }

    }
}
