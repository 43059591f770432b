/*
 * A direct-purchase screen that reuses the cart layout for a single product. getMyCar fetches the
 * product named by the "good_id" extra, wraps the first record in a LiJiBean kept in uplist, and
 * addView draws its row. Each row's check_img stores its selection as a Boolean tag. Row taps and
 * header taps keep the header icon in step through checkAllChekc and recompute the total through
 * jiaqian, which writes the total to price_tv. The settle button copies the checked rows into a
 * GouWuCheYiXuanBean and opens QueRenActivity with it and the displayed total.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.GouWuCheYiXuanBean
import com.fenroren.kazuo.activity.bean.LiJiBean
import com.fenroren.kazuo.activity.bean.OneGoodBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.FragmentMapper

class ZhiJieActivity : BaseActivity() {


    override fun setLayoutId(): Int {
        return R.layout.activity_gouwuche
    }

    override fun startAction() {
        setTitleCenter("购物车")
        showLeftBackButton()
        getMyCar()
        // The request has already been started on the line above, and the response's addView needs
        // this inflater, so the assignment must stay ahead of the callback running.
        layout = LayoutInflater.from(this)

        findViewById<TextView>(R.id.jiesuan_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                var gouWuCheYiXuanBean = GouWuCheYiXuanBean()
                gouWuCheYiXuanBean.listBean = arrayListOf()
                uplist.forEach {
                    // Row tags are set to false in addView, so the Boolean cast always finds a
                    // value.
                    if (it.check_img.tag as Boolean) {
                        var bean = GouWuCheYiXuanBean.ListBean()
                        bean.id = "" + it.good_id
                        bean.number = "" + it.good_sum
                        bean.price = it.good_price
                        bean.title = it.good_name
                        bean.imgUrl = it.good_one_pic
                        gouWuCheYiXuanBean.listBean.add(bean)
                    }
                }
                // If nothing is checked, a toast is shown and no screen is opened.
                if (gouWuCheYiXuanBean.listBean.size<=0){
                    Toast.makeText(this@ZhiJieActivity,"请选择商品",Toast.LENGTH_SHORT).show()
                }else{
                    var inn = Intent(this@ZhiJieActivity, QueRenActivity::class.java)
                    inn.putExtra("bean", gouWuCheYiXuanBean)
                    // Passes the total as the text jiaqian wrote, for example "25.0", not as a
                    // number.
                    inn.putExtra("price", findViewById<TextView>(R.id.price_tv).text.toString())
                    startActivity(inn)
                }
            }
        })

        // Sets the header tag before any click so the Boolean cast in the handler has a value.
        findViewById<ImageView>(R.id.all_chekc_img).tag = false
        findViewById<ImageView>(R.id.all_chekc_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips the header state and pushes the same state and icon to every row.
                if (findViewById<ImageView>(R.id.all_chekc_img).tag as Boolean) {
                    findViewById<ImageView>(R.id.all_chekc_img).tag = false
                    findViewById<ImageView>(R.id.all_chekc_img).setImageResource(R.mipmap.weixuanzhong)
                    uplist.forEach {
                        it.check_img.tag = false
                        it.check_img.setImageResource(R.mipmap.weixuanzhong)
                    }
                } else {
                    findViewById<ImageView>(R.id.all_chekc_img).tag = true
                    findViewById<ImageView>(R.id.all_chekc_img).setImageResource(R.mipmap.xuanzhong)
                    uplist.forEach {
                        it.check_img.tag = true
                        it.check_img.setImageResource(R.mipmap.xuanzhong)
                    }
                }
                jiaqian()
            }

        })
    }

    private fun getMyCar() {
        FragmentMapper.getOneGoodInfo(intent.getStringExtra("good_id"), object : OkGoStringCallBack<OneGoodBean>(this, OneGoodBean::class.java) {
            override fun onSuccess2Bean(bean: OneGoodBean) {
                // Only the first record is used, and an empty data list throws here.
                var good = bean.data[0]
                uplist.add(LiJiBean("1", good.good_id, good.good_name, good.good_price, good.good_one_pic))
                uplist.forEach {
                    addView(it)
                }
            }
        })
    }

    lateinit var layout: LayoutInflater

    /**
     * Items are kept in row order. addView sets each entry's check_img, which jiaqian and
     * checkAllChekc then read.
     */
    var uplist: ArrayList<LiJiBean> = arrayListOf()


    fun addView(bean: LiJiBean) {
        var vi = layout.inflate(R.layout.activity_gouwuche_item, null)
        var check_img = vi.findViewById<ImageView>(R.id.check_img)
        var img = vi.findViewById<SimpleDraweeView>(R.id.img)
        var tv1 = vi.findViewById<TextView>(R.id.tv1)
        var tv2 = vi.findViewById<TextView>(R.id.tv2)
        var jian_btn = vi.findViewById<ImageView>(R.id.jian_btn)
        var jia_btn = vi.findViewById<ImageView>(R.id.jia_btn)
        var num_tv = vi.findViewById<TextView>(R.id.num_tv)
        // The product image address is a fixed base string joined with good_one_pic.
        img.setImageURI("http://shop.example/b" + bean.good_one_pic)
        tv1.text = bean.good_name
        tv2.text = bean.good_price
        num_tv.text = "" + bean.good_sum
        jian_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Decreasing is clamped at 1, so "1" goes to 0 and is put back to 1.
                var i = num_tv.text.toString().toInt() - 1
                if (i <= 0) {
                    i = 1
                }
                num_tv.text = "" + i
                // good_sum mirrors the displayed count so the total and the checkout read the
                // current quantity.
                bean.good_sum = "" + i
                jiaqian()
            }
        })
        jia_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Increasing has no upper bound.
                num_tv.text = "" + (num_tv.text.toString().toInt() + 1)
                bean.good_sum = "" + num_tv.text.toString()
                jiaqian()
            }
        })
        // Rows start unchecked, so the total stays 0.0 until a row is checked.
        check_img.tag = false
        check_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (check_img.tag as Boolean) {
                    check_img.tag = false
                    check_img.setImageResource(R.mipmap.weixuanzhong)
                } else {
                    check_img.tag = true
                    check_img.setImageResource(R.mipmap.xuanzhong)
                }
                checkAllChekc()
                jiaqian()
            }
        })
        bean.check_img = check_img
        findViewById<LinearLayout>(R.id.lin).addView(vi)
    }


    /**
     * Sets the header icon and its tag alike. An empty uplist counts as all checked (0 == 0).
     */
    fun checkAllChekc():Boolean {
        var list = ArrayList<LiJiBean>()
        uplist.forEach {
            if (it.check_img.tag as Boolean) {
                list.add(it)
            }
        }
      // An empty uplist compares 0 == 0 and so counts as all checked.
      return  if (list.size == uplist.size) {
            findViewById<ImageView>(R.id.all_chekc_img).setImageResource(R.mipmap.xuanzhong)
            findViewById<ImageView>(R.id.all_chekc_img).tag = true
          true
        } else {
            findViewById<ImageView>(R.id.all_chekc_img).setImageResource(R.mipmap.weixuanzhong)
            findViewById<ImageView>(R.id.all_chekc_img).tag = false
          false
        }
    }


    fun jiaqian() {
        var list = ArrayList<LiJiBean>()
        uplist.forEach {
            if (it.check_img.tag as Boolean) {
                list.add(it)
            }
        }
        var price = 0.0
        list.forEach {
            price +=it.good_sum.toDouble()*it.good_price.toDouble()

        }
        findViewById<TextView>(R.id.price_tv).text = "" + price
    }
}
