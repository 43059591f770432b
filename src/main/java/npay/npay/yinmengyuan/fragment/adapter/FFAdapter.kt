package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.NewFanBean

/**
 * Fans or follows list adapter; every row is bound by FFViewHolder regardless of viewType.
 */
class FFAdapter(context:Context):RecyclerArrayAdapter<NewFanBean.DataBean>(context){

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<NewFanBean.DataBean> {
        return FFViewHolder(parent)
    }

}
