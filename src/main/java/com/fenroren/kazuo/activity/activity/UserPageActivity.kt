/*
 * Shows another user's profile, chosen by the "user_id" intent extra, with a three-column grid of
 * their forum posts and buttons to their shop and to two lists. startAction sets up the grid and
 * adapter before calling getInfo, because the request's callback fills that adapter. The user_id
 * field is read once and then shared by the request and by each click listener. The two list
 * buttons open the same FFListActivity and differ only in the "type" extra, "1" or "2".
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.MyPageBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import kotlinx.android.synthetic.main.activity_user_page.*
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.DAdapter
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class UserPageActivity : BaseActivity() {

    lateinit var adapter: DAdapter

    var user_id: String = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_user_page
    }

    override fun startAction() {
        setTitleCenter("伽作")
        showLeftBackButton()
        var gridLayoutManager = GridLayoutManager(this, 3)

        my_recyclerView.layoutManager = gridLayoutManager
        adapter = DAdapter(this)
        my_recyclerView.adapter = adapter

        // A missing extra yields null, and assigning null to this non-null String throws at
        // runtime.
        user_id = intent.getStringExtra("user_id")

        getInfo()

        shop.setOnClickListener {
            var inn = Intent(this, ShopPageActivity::class.java)
            inn.putExtra("user_id",user_id)
            startActivity(inn)
        }

        go1.setOnClickListener {
            var inn = Intent(this, FFListActivity::class.java)
            inn.putExtra("type", "1")
            inn.putExtra("user_id",user_id)
            startActivity(inn)
        }

        go2.setOnClickListener {
            var inn = Intent(this, FFListActivity::class.java)
            inn.putExtra("type", "2")
            inn.putExtra("user_id",user_id)
            startActivity(inn)
        }
    }

    private fun getInfo() {
        // The request uses the logged-in user's token to load user_id's page; the !! throws when
        // no user is stored.
        UserInfoMapper.getMyIndex(BaseApplication.getUser(this)!!.user_token, user_id, object : OkGoStringCallBack<MyPageBean>(this, MyPageBean::class.java, false) {
            override fun onSuccess2Bean(bean: MyPageBean) {
                head_img.setImageURI("http://img.example/b" + bean.data.avatar)
                user_name.text = bean.data.user_name

                // Join the user's tags with commas
                var tag = ""
                // For tags ["a","b","c"] the loop builds "a,b,c"; an empty list leaves the text
                // blank.
                for (each in bean.data.user_tag) {
                    if (tag.length == 0) {
                        tag += each
                    } else {
                        tag += ","
                        tag += each
                    }
                }

                user_tag.text = tag
                user_qian.text = bean.data.shop_desc

                tv1.text = bean.data.posts

                tv2.text = bean.data.followering
                tv3.text = bean.data.followers

                // Clearing first keeps a repeated call from showing the posts twice.
                adapter.clear()
                adapter.addAll(bean.data.forum_list)

            }
        })
    }

}
