/*
 * Shows a shopping cart and totals the selected items. startAction requests the cart list and
 * wires the checkout and select-all buttons. When the list arrives, addView builds one row per
 * item and stores the row's check image on the item. That image's Boolean tag is the only record
 * of whether the item is selected. Row toggles, quantity buttons and select-all all finish by
 * calling jiaqian, which recomputes the total in price_tv. Checkout copies the selected items into
 * a GouWuCheYiXuanBean and passes it, with the displayed total, to QueRenActivity.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.CarBean
import com.fenroren.kazuo.activity.bean.GouWuCheYiXuanBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_gouwuche.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.FragmentMapper

class CarActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_gouwuche
    }

    /**
     * Replaced when the cart list loads. Until then it is an empty cart, which the checkout and
     * select-all handlers read as nothing selected.
     */
    var gouWuCheListBean = CarBean().apply { data = arrayListOf() }
    /**
     * addView uses this to inflate each cart row, so it must be assigned before any row is built.
     */
    lateinit var layout: LayoutInflater
    override fun startAction() {
        setTitleCenter("购物车")
        showLeftBackButton()
        getMyCar()
        layout = LayoutInflater.from(this@CarActivity)
        // Checkout copies each selected item's id and quantity as strings, along with its price,
        // name and image. If nothing is selected, it shows a toast and does not navigate.
        jiesuan_btn.setOnClickListener {
            val gouWuCheYiXuanBean = GouWuCheYiXuanBean()
            gouWuCheYiXuanBean.listBean = mutableListOf()
            // the tag of each item's check image holds its selected state
            for (item in gouWuCheListBean.data) {
                if (item.check_img.tag as Boolean) {
                    val listBean = GouWuCheYiXuanBean.ListBean()
                    listBean.id = "" + item.good_id
                    listBean.number = "" + item.good_sum
                    listBean.price = item.good_price
                    listBean.title = item.good_name
                    listBean.imgUrl = item.good_one_pic
                    gouWuCheYiXuanBean.listBean.add(listBean)
                }
            }
            if (gouWuCheYiXuanBean.listBean.size <= 0) {
                Toast.makeText(this@CarActivity, "请选择商品", Toast.LENGTH_SHORT).show()
            } else {
                val inn = Intent(this@CarActivity, QueRenActivity::class.java)
                inn.putExtra("bean", gouWuCheYiXuanBean)
                // The total sent is the text currently on screen, so it is whatever the last
                // jiaqian call produced rather than a fresh calculation.
                inn.putExtra("price", price_tv.text.toString())
                startActivity(inn)
            }
        }
        // The select-all tag starts false. Each tap flips it and forces every row's tag and image
        // to match, then recomputes the total.
        all_chekc_img.tag = false
        all_chekc_img.setOnClickListener {
            if (all_chekc_img.tag as Boolean) {
                all_chekc_img.tag = false
                all_chekc_img.setImageResource(R.mipmap.weixuanzhong)
                for (item in gouWuCheListBean.data) {
                    item.check_img.tag = false
                    item.check_img.setImageResource(R.mipmap.weixuanzhong)
                }
            } else {
                all_chekc_img.tag = true
                all_chekc_img.setImageResource(R.mipmap.xuanzhong)
                for (item in gouWuCheListBean.data) {
                    item.check_img.tag = true
                    item.check_img.setImageResource(R.mipmap.xuanzhong)
                }
            }
            jiaqian()
        }
    }


    private fun getMyCar() {
        // The !! requires a stored user. On success the loaded cart replaces the empty
        // placeholder, and one row is added per item.
        FragmentMapper.getCarList(BaseApplication.getUser(this)!!
                .user_token, object :
                OkGoStringCallBack<CarBean>(this@CarActivity, CarBean::class.java) {
            override fun onSuccess2Bean(bean: CarBean) {
                gouWuCheListBean = bean
                for (item in gouWuCheListBean.data) {
                    addView(item)
                }
            }
        })
    }


    /**
     * Storing check_img on the item is what lets checkout, select-all, checkAllChekc and jiaqian
     * read this row's selection later.
     */
    fun addView(bean: CarBean.DataBean) {
        var view = layout.inflate(R.layout.activity_gouwuche_item, null)
        var check_img = view.findViewById<ImageView>(R.id.check_img)
        var img = view.findViewById<SimpleDraweeView>(R.id.img)
        var tv1 = view.findViewById<TextView>(R.id.tv1)
        var tv2 = view.findViewById<TextView>(R.id.tv2)
        var jian_btn = view.findViewById<ImageView>(R.id.jian_btn)
        var jia_btn = view.findViewById<ImageView>(R.id.jia_btn)
        var num_tv = view.findViewById<TextView>(R.id.num_tv)
        img.setImageURI("http://shop.example/b" + bean.good_one_pic)
        tv1.setText(bean.good_name)
        tv2.setText(bean.good_price)
        num_tv.setText("" + bean.good_sum)
        jian_btn.setOnClickListener {
            // the quantity never goes below 1
            var number = num_tv.text.toString().toInt() - 1
            // For example, a quantity of 1 minus 1 gives 0, which is clamped back to 1. The update
            // is still sent with the value 1.
            if (number <= 0) {
                number = 1
            }
            num_tv.setText("" + number)
            bean.good_sum = number.toString()
            jiaqian()
            // The displayed quantity and total change before the update request is sent, and the
            // success handler is empty, so the screen never waits on the reply.
            FragmentMapper.updateCarSum(BaseApplication.getUser(this@CarActivity)!!
                    .user_token, bean.good_id, bean.good_sum, object :
                    OkGoStringCallBack<BaseBean>(this@CarActivity, BaseBean::class.java, false) {
                override fun onSuccess2Bean(bean: BaseBean) {

                }
            })
        }
        jia_btn.setOnClickListener {
            // Unlike the minus button, this has no upper limit. The new count is read back from
            // the text view into good_sum.
            var number = num_tv.text.toString().toInt() + 1
            num_tv.setText("" + number)
            bean.good_sum = num_tv.text.toString()
            jiaqian()
            FragmentMapper.updateCarSum(BaseApplication.getUser(this@CarActivity)!!
                    .user_token, bean.good_id, bean.good_sum, object :
                    OkGoStringCallBack<BaseBean>(this@CarActivity, BaseBean::class.java, false) {
                override fun onSuccess2Bean(bean: BaseBean) {

                }
            })
        }
        // Every new row starts unselected, which matches the select-all state set in startAction.
        check_img.tag = false
        check_img.setOnClickListener {
            if (check_img.tag as Boolean) {
                check_img.tag = false
                check_img.setImageResource(R.mipmap.weixuanzhong)
            } else {
                check_img.tag = true
                check_img.setImageResource(R.mipmap.xuanzhong)
            }
            // After a row toggles, select-all is re-synced to whether every row is now selected,
            // then the total is refreshed.
            checkAllChekc()
            jiaqian()
        }
        bean.check_img = check_img
        lin.addView(view)
    }

    /**
     * Returns true only when the number of selected rows equals the number of items. With an empty
     * cart both counts are 0, so it reports all selected.
     */
    fun checkAllChekc(): Boolean {
        val bean = gouWuCheListBean
        val listR = bean.data.filter {
            it.check_img.tag as Boolean
        }
        val b = if (listR.size == bean.data.size) {
            all_chekc_img.setImageResource(R.mipmap.xuanzhong)
            true
        } else {
            all_chekc_img.setImageResource(R.mipmap.weixuanzhong)
            false
        }
        // The select-all tag follows its image, so the next tap on it clears a full selection.
        all_chekc_img.tag = b
        return b
    }

    /**
     * Sums quantity times price over the selected rows, parsing both values from strings. For
     * example, 2 items at 3.5 plus 1 item at 10 gives 17.0, shown as "17.0" because the Double is
     * joined to an empty string. With nothing selected, the total shows "0.0".
     */
    fun jiaqian() {
        val bean = gouWuCheListBean
        val listR = bean.data.filter {
            it.check_img.tag as Boolean
        }
        var price = 0.0
        for (ii in listR) {
            price += ii.good_sum.toDouble() * ii.good_price.toDouble()
        }
        price_tv.text = "" + price
    }
}
