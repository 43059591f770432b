/*
 * Adapts a list of MyPageBean forum entries for an EasyRecyclerView list, building every row with
 * DViewHolder whatever the view type, so all binding happens in DViewHolder.setData.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.MyPageBean

class DAdapter(context:Context):RecyclerArrayAdapter<MyPageBean.DataBean.ForumListBean>(context){
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MyPageBean.DataBean.ForumListBean> {
        return DViewHolder(parent)
    }

}
