/*
 * Runs the order confirmation screen: it fetches the user's default address, lists the cart items
 * passed in the intent, and submits the order. startAction must set up the inflater before
 * setClick, because setClick reads the "bean" extra and draws one row per item through addView.
 * address_id is shared state, filled either by the default-address response or by the address
 * picker's result, and the submit button refuses to post while it is empty. A successful submit
 * passes out_trade_no and order_price on to ShouYinTaiActivity.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSONArray
import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.DefaultAddressBean
import com.fenroren.kazuo.activity.bean.GoodsUpBean
import com.fenroren.kazuo.activity.bean.GouWuCheYiXuanBean
import com.fenroren.kazuo.activity.bean.OrderBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_que_ren.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.FragmentMapper

class QueRenActivity : BaseActivity() {
    /**
     * Used by addView, so it must be assigned before setClick runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layout: LayoutInflater

    lateinit var gouWuCheYiXuanBean: GouWuCheYiXuanBean
    /**
     * Written by both getDef's async response and onActivityResult, so whichever arrives last
     * decides the address that is posted.
     */
    var address_id = ""
    /**
     * Cleared and rebuilt on every submit, so repeated taps never send the same item twice.
     */
    var resultlist: ArrayList<GoodsUpBean> = ArrayList()
    override fun setLayoutId(): Int {
        return R.layout.activity_que_ren
    }

    override fun startAction() {
        showLeftBackButton()

        setTitleCenter("确认订单")
        layout = LayoutInflater.from(this)

        getDef()

        setClick()
    }

    private fun setClick() {
        dizhi_lin.setOnClickListener {
            var inn = Intent(this@QueRenActivity, XuanDizhiActivity::class.java)
            startActivityForResult(inn, 222)
        }
        nodizhi_lin.setOnClickListener {
            var inn = Intent(this@QueRenActivity, XuanDizhiActivity::class.java)
            startActivityForResult(inn, 222)
        }

        // The cast throws if the "bean" extra is missing or of another type.
        gouWuCheYiXuanBean = intent.getSerializableExtra("bean") as GouWuCheYiXuanBean

        // The price string is shown as passed; a missing "price" extra is rendered as "￥null".
        price_tv1.text = "￥" + intent.getStringExtra("price")
        price_tv2.text = "￥" + intent.getStringExtra("price")
        price_tv3.text = "￥" + intent.getStringExtra("price")

        for (item in gouWuCheYiXuanBean.listBean) {
            addView(item)
        }

        jiesuan_btn.setOnClickListener {
            if (address_id.isEmpty()) {
                Toast.makeText(this@QueRenActivity, "地址不可为空", Toast.LENGTH_SHORT).show();
            } else {
                resultlist.clear()
                // Only id and number of each item are sent, e.g. item id "5" with number 2 becomes
                // one GoodsUpBean("5", 2).
                gouWuCheYiXuanBean.listBean.forEach {
                    resultlist.add(GoodsUpBean(it.id, it.number))
                }
                // Serialises the list into a JSON array string, which goes out as a single request
                // parameter.
                var jsonString2 = JSONArray.toJSONString(resultlist);
                // Throws if no user is stored, since the token is read with !!.
                FragmentMapper.postOrder(BaseApplication.getUser(this@QueRenActivity)!!.user_token, jsonString2, address_id, object : OkGoStringCallBack<OrderBean>(this@QueRenActivity, OrderBean::class.java, false) {
                    override fun onSuccess2Bean(bean: OrderBean) {
                        Toast.makeText(this@QueRenActivity, "订单提交成功", Toast.LENGTH_SHORT).show();
                        var inn = Intent(this@QueRenActivity, ShouYinTaiActivity::class.java)
                        inn.putExtra("out_trade_no", bean.data.out_trade_no)
                        inn.putExtra("order_price", bean.data.order_price)
                        Log.e("aaa", bean.data.order_price)
                        startActivity(inn)
                    }

                })
            }
        }
    }

    private fun getDef() {
        FragmentMapper.getMyDefaultInfo(BaseApplication.getUser(this@QueRenActivity)!!.user_token, object : OkGoStringCallBack<DefaultAddressBean>(this@QueRenActivity, DefaultAddressBean::class.java, false) {
            override fun onSuccess2Bean(bean: DefaultAddressBean) {
                // Only "1" fills in the address; any other value shows the empty-address panel and
                // leaves address_id unchanged.
                if (bean.data.is_have.equals("1")) {
                    nodizhi_lin.visibility = View.GONE
                    dizhi_lin.visibility = View.VISIBLE
                    dizhi_name.text = bean.data.name + "    " + bean.data.tel
                    dizhi_tv.text = bean.data.address_info
                    address_id = bean.data.address_id
                } else {
                    nodizhi_lin.visibility = View.VISIBLE
                    dizhi_lin.visibility = View.GONE
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择地址后返回
        if (resultCode == 2) {
            nodizhi_lin.visibility = View.GONE
            dizhi_lin.visibility = View.VISIBLE
            dizhi_name.text = data!!.getStringExtra("name")
            dizhi_tv.text = data.getStringExtra("address")
            // A missing "id" extra throws here, because address_id is non-null.
            address_id = data.getStringExtra("id")
        }
    }

    /**
     * Builds one row per cart item and appends it to lin, e.g. price "9.9" with number 2 shows
     * "￥9.9*2"; the image URL is a fixed prefix plus imgUrl.
     */
    fun addView(bean: GouWuCheYiXuanBean.ListBean) {
        val view1 = layout.inflate(R.layout.activity_querendingdan_item, null)
        view1.findViewById<SimpleDraweeView>(R.id.img).setImageURI("http://shop.example/b" + bean.imgUrl)
        view1.findViewById<TextView>(R.id.tv1).setText(bean.title)
        view1.findViewById<TextView>(R.id.tv2).setText("￥" + bean.price + "*" + bean.number)
        lin.addView(view1)

    }
}
