/*
 * Lists the outer PingListBean.DataBean entries, with RecyclerArrayAdapter holding the item list.
 * Each row is built as a PingViewHolder, whatever its view type.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.PingListBean

class PingAdapter(context: Context) : RecyclerArrayAdapter<PingListBean.DataBean>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PingListBean.DataBean> {
        return PingViewHolder(parent)
    }
}
