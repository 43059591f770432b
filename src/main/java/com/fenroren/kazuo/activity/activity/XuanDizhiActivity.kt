/*
 * Lets the user pick one of their saved addresses. The list is fetched on each resume, a tapped
 * row is returned to the caller and the screen closes. The add button opens EditAdressActivity
 * without an id, and an address made there shows up once this screen resumes.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.AddressListBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_xuan_dizhi.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.DiZhiGuanLiAdapter
import npay.npay.yinmengyuan.mapper.UserInfoMapper

/**
 * Address picker. A tapped address returns result code 2 with "name" (name and tel, as the
 * confirm screen shows them), "address" and "id".
 */
class XuanDizhiActivity : BaseActivity() {
    /**
     * Assigned in startAction; the onResume callback and the click listener use it, so it must be
     * set before any reply arrives.
     */
    lateinit var adapter: DiZhiGuanLiAdapter

    override fun setLayoutId(): Int = R.layout.activity_xuan_dizhi

    override fun startAction() {
        setTitleCenter("选择地址")
        showLeftBackButton()
        adapter = DiZhiGuanLiAdapter(this)
        dizhi_recyclerView.setLayoutManager(LinearLayoutManager(this))
        dizhi_recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The position indexes the adapter's current data, which is the list last loaded
                // in onResume.
                val data = adapter.allData[position]
                val inn = Intent()
                // Name and tel are joined with four spaces, e.g. name "A" and tel "123" give "A
                // 123".
                inn.putExtra("name", data.name + "    " + data.tel)
                inn.putExtra("address", data.address_info)
                inn.putExtra("id", data.address_id)
                // The caller must match result code 2, which is not RESULT_OK.
                setResult(2, inn)
                finish()
            }
        })
        add_btn.setOnClickListener {
            // No address_id extra is passed, so the editor opens in add mode.
            startActivity(Intent(this, EditAdressActivity::class.java))
        }
    }

    // Reloaded on every return, so addresses added, edited or deleted meanwhile show.
    override fun onResume() {
        super.onResume()
        UserInfoMapper.getMyAddressList(BaseApplication.getUser(this)!!.user_token, object : OkGoStringCallBack<AddressListBean>(this, AddressListBean::class.java, false) {
            override fun onSuccess2Bean(bean: AddressListBean) {
                // Clearing before adding replaces the rows, so repeated reloads never duplicate
                // entries.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }
}
