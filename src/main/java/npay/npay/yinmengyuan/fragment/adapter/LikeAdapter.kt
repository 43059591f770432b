/*
 * Holds NewLikeBean entries for an EasyRecyclerView list and builds every row with LikeViewHolder,
 * ignoring viewType, so binding happens in LikeViewHolder.setData.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.NewLikeBean

class LikeAdapter(context: Context):RecyclerArrayAdapter<NewLikeBean.DataBean>(context){

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<NewLikeBean.DataBean> {
        return LikeViewHolder(parent)
    }

}
