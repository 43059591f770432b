/*
 * Recycler adapter for the GoodArrBean goods in ForumInfoBean data. RecyclerArrayAdapter keeps the
 * items, and each row becomes a TuijianViewHolder.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.ForumInfoBean

class TuijianAdapter(context: Context) : RecyclerArrayAdapter<ForumInfoBean.DataBean.GoodArrBean>(context) {
    /**
     * Every viewType is built the same way, as a TuijianViewHolder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ForumInfoBean.DataBean.GoodArrBean> {
         return TuijianViewHolder(parent)
    }

}
