/*
 * Lists NewPingBean.DataBean entries, with RecyclerArrayAdapter keeping the item list. Every row
 * is built as a NewPingViewHolder, whatever its view type, so the list has a single row kind.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.NewPingBean

class NewPingAdapter(context: Context ) : RecyclerArrayAdapter<NewPingBean.DataBean>(context) {
    override fun
            OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<NewPingBean.DataBean> {
        return NewPingViewHolder(parent)
    }
}
