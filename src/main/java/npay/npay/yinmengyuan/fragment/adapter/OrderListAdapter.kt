/*
 * Lists OrderListBean.DataBean entries, with RecyclerArrayAdapter holding the item list. Every row
 * is created as an OrderListHolder, whatever its view type, and that holder does all of the
 * binding.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.OrderListBean
import com.fenroren.kazuo.activity.holder.OrderListHolder

class OrderListAdapter(context: Context) : RecyclerArrayAdapter<OrderListBean.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OrderListBean.DataBean> {
        return OrderListHolder(parent)
    }
}
