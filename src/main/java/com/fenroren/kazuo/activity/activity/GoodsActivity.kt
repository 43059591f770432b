/*
 * Fetches one good by the id from the launching intent and fills the image, name, price and
 * description views when the reply arrives. The cart button posts that same id with the constant
 * "1" and only toasts on success. The buy button sends no request here; it passes the id on to
 * ZhiJieActivity.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.widget.Toast

import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.GoodsInfoBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_goods.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.FragmentMapper

/**
 * Goods detail for the "good_id" extra: add one to the cart, or buy it now through ZhiJieActivity.
 */
class GoodsActivity : BaseActivity() {
    /**
     * Set once in startAction and read later by both button handlers.
     */
    var good_id = ""

    override fun setLayoutId(): Int = R.layout.activity_goods

    override fun startAction() {
        setTitleCenter("商品详情")
        showLeftBackButton()
        good_id = intent.getStringExtra("good_id")
        FragmentMapper.getGoodInfo(BaseApplication.getUser(this)!!.user_token, good_id, object : OkGoStringCallBack<GoodsInfoBean>(this, GoodsInfoBean::class.java) {
            override fun onSuccess2Bean(bean: GoodsInfoBean) {
                // The reply gives a path; the fixed image-host prefix is put in front of it before
                // loading.
                img.setImageURI("http://assets.example/b" + bean.data.good_one_pic)
                name_tv.text = bean.data.good_name
                // The price is shown as sent with a yuan sign in front, e.g. 12.50 shows as
                // ¥12.50.
                price_tv.text = "¥" + bean.data.good_price
                desc_tv.text = bean.data.good_desc
            }
        })
        car_btn.setOnClickListener {
            // The user token is read again at tap time, not captured when the screen starts.
            FragmentMapper.addCar(BaseApplication.getUser(this)!!.user_token, "1", good_id, object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java) {
                override fun onSuccess2Bean(bean: BaseBean) {
                    Toast.makeText(this@GoodsActivity, "已加入购物车", Toast.LENGTH_SHORT).show()
                }
            })
        }
        buy_btn.setOnClickListener {
            val inn = Intent(this, ZhiJieActivity::class.java)
            inn.putExtra("good_id", good_id)
            startActivity(inn)
        }
    }
}
