/*
 * Backs the new-fans list: RecyclerArrayAdapter holds the NewFanBean.DataBean items, and each row
 * is created as a NewFanViewHolder with no view-type distinction.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.NewFanBean

class NewFanAdapter(context: Context) : RecyclerArrayAdapter<NewFanBean.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<NewFanBean.DataBean> {
        return NewFanViewHolder(parent)
    }

}
