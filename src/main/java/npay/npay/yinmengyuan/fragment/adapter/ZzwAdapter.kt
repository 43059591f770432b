/*
 * Recycler adapter for ZzwBean.DataBean items. RecyclerArrayAdapter holds the list, and each row
 * is built as a ZzwViewHolder.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.ZzwBean

class ZzwAdapter (context: Context) : RecyclerArrayAdapter<ZzwBean.DataBean> (context) {
    /**
     * viewType is not used, so every position gets a ZzwViewHolder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ZzwBean.DataBean> {
     return ZzwViewHolder(parent)
    }

}
