/*
 * Shows one shop's home page, made up of header details and a three-column grid of its goods, for
 * the user_id passed in the launching Intent. startAction sets the title and back button, attaches
 * the adapter to the grid, reads user_id and then calls getInfo. getInfo asks
 * UserInfoMapper.getMyShop with the current user's token and fills the header views and the grid
 * from the reply. Tapping a good opens GoodsActivity with its good_id. The go1 and go2 rows open
 * FFListActivity with type "1" or "2" and the same user_id.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.ShopPageBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.ShopPageAdapter
import npay.npay.yinmengyuan.mapper.UserInfoMapper

/**
 * 店铺主页界面
 */
class ShopPageActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_user_page
    }

    /**
     * Empty until startAction reads the intent extra; getInfo and the go1/go2 handlers read it
     * afterwards.
     */
    var user_id = ""

    lateinit var adapter: ShopPageAdapter

    override fun startAction() {
        setTitleCenter("伽作")
        showLeftBackButton()
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<EasyRecyclerView>(R.id.my_recyclerView).setLayoutManager(gridLayoutManager)
        adapter = ShopPageAdapter(this)
        val easyRecyclerView = findViewById<EasyRecyclerView>(R.id.my_recyclerView)
        easyRecyclerView.setAdapter(adapter)
        // Must come before getInfo, because the shop request sends this id.
        user_id = intent.getStringExtra("user_id")
        getInfo()
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val inn = Intent(this@ShopPageActivity, GoodsActivity::class.java)
                inn.putExtra("good_id", adapter.allData[position].good_id)
                startActivity(inn)
            }
        })
        // go1 and go2 differ only in the type extra, "1" or "2"; both pass this page's user_id.
        findViewById<LinearLayout>(R.id.go1).setOnClickListener {
            val inn = Intent(this@ShopPageActivity, FFListActivity::class.java)
            inn.putExtra("type", "1")
            inn.putExtra("user_id", user_id)
            startActivity(inn)
        }
        findViewById<LinearLayout>(R.id.go2).setOnClickListener {
            val inn = Intent(this@ShopPageActivity, FFListActivity::class.java)
            inn.putExtra("type", "2")
            inn.putExtra("user_id", user_id)
            startActivity(inn)
        }
    }

    private fun getInfo() {
        val user = BaseApplication.getUser(this)!!
        UserInfoMapper.getMyShop(user.user_token, user_id, object : OkGoStringCallBack<ShopPageBean>(this, ShopPageBean::class.java, false) {
            override fun onSuccess2Bean(bean: ShopPageBean) {
                // The avatar value is appended to a fixed prefix to form the image address.
                findViewById<SimpleDraweeView>(R.id.head_img).setImageURI("http://img.example/b" + bean.data.avatar)
                findViewById<TextView>(R.id.user_name).text = bean.data.user_name
                // Joins user_tag with commas and no spaces: tags A, B, C give "A", then "A,B",
                // then "A,B,C". An empty list leaves the text empty. An empty first tag keeps tag
                // empty, so the next tag gets no leading comma.
                var tag = ""
                for (item in bean.data.user_tag) {
                    if (tag.isEmpty()) {
                        tag += item
                    } else {
                        tag += ","
                        tag += item
                    }
                }
                findViewById<TextView>(R.id.user_tag).text = tag
                findViewById<TextView>(R.id.user_qian).text = bean.data.shop_desc
                // tv1, tv2 and tv3 take posts, followering and followers as given, with no
                // formatting.
                findViewById<TextView>(R.id.tv1).text = bean.data.posts
                findViewById<TextView>(R.id.tv2).text = bean.data.followering
                findViewById<TextView>(R.id.tv3).text = bean.data.followers
                // Replaces the grid contents with this shop's good_list, so repeated loads do not
                // duplicate goods.
                adapter.clear()
                adapter.addAll(bean.data.good_list)
            }

        })
    }


}
