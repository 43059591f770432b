/*
 * Binds one order to a list row: it fills the header texts, then inflates one child row per good
 * into lin, and shows a delete button only for unpaid orders. Pressing delete sends an
 * asynchronous delete request with the stored user's token. On success it removes this row from
 * the owning OrderListAdapter at the holder's current position. The holder reads the shared
 * adapter and the stored user but keeps no state of its own beyond its views.
 */
package com.fenroren.kazuo.activity.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.OrderListBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.fragment.adapter.OrderListAdapter
import npay.npay.yinmengyuan.mapper.FragmentMapper

class OrderListHolder(parent: ViewGroup) : BaseViewHolder<OrderListBean.DataBean>(parent, R.layout.activity_wodedingdan_item) {
    var layout: LayoutInflater
    val tv1: TextView
    val tv2: TextView
    val tv5: TextView
    val delete_btn: TextView
    val lin: LinearLayout

    init {
        // addView reuses this inflater, which comes from the item view's context.
        layout = LayoutInflater.from(context)
        tv1 = itemView.findViewById<TextView>(R.id.tv1)
        tv2 = itemView.findViewById<TextView>(R.id.tv2)
        tv5 = itemView.findViewById<TextView>(R.id.tv5)
        delete_btn = itemView.findViewById<TextView>(R.id.delete_btn)
        lin = itemView.findViewById<LinearLayout>(R.id.lin)

    }

    override fun setData(data: OrderListBean.DataBean) {

        tv1.text = "订单编号 " + data.out_trade_no
        tv2.text = data.createtime
        tv5.text = data.order_price
        // Holders are recycled, so goods added for an earlier order must be cleared first, or they
        // would pile up under this one.
        lin.removeAllViews()
        for (good in data.good_list) {
            addView(good)
        }
       // 仅未支付的订单可删除
       if (data.pay_status.equals("0")){
           delete_btn.visibility = View.VISIBLE
           // A new listener is set on every bind, replacing the old one, so a click always acts on
           // the order bound last.
           delete_btn.setOnClickListener(object :View.OnClickListener{
               override fun onClick(p0: View?) {

                   // Requires a stored logged-in user; the force unwrap throws if none is saved.
                   // The request is asynchronous, so the row is removed only after the server
                   // reports success.
                   FragmentMapper.delOrder(BaseApplication.getUser(context)!!.user_token, data.order_id, object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, false) {
                       override fun onSuccess2Bean(bean: BaseBean) {
                           Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                           (ownerAdapter as OrderListAdapter).remove(position)
                           (ownerAdapter as OrderListAdapter).notifyDataSetChanged()
                       }
                   })
               }
           })
       }else{
           // INVISIBLE rather than GONE keeps the button's space, so paid and unpaid rows keep the
           // same layout.
           delete_btn.visibility = View.INVISIBLE
       }

    }

    fun addView(bean: OrderListBean.DataBean.GoodListBean) {
        // With a null parent, the child row is inflated without a parent's layout params.
        val view = layout.inflate(R.layout.activity_querendingdan_item, null)
        val img = view.findViewById<SimpleDraweeView>(R.id.img)
        val tv1 = view.findViewById<TextView>(R.id.tv1)
        val tv2 = view.findViewById<TextView>(R.id.tv2)
        img.setImageURI("http://app.example/b"+bean.good_one_pic )
        tv1.text = bean.good_name
        // Price and count are joined as text, not multiplied: a price of "12.5" and a count of "2"
        // show as "￥12.5*2".
        tv2.text = "￥" + bean.good_price + "*" + bean.good_sum
        lin.addView(view)
    }


}
