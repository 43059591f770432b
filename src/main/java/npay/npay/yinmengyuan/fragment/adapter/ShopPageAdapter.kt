/*
 * Recycler adapter for a shop page's goods list. The RecyclerArrayAdapter base stores the
 * GoodListBean items, and each row is built as a ShopPageViewHolder.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.ShopPageBean

class ShopPageAdapter(context: Context) : RecyclerArrayAdapter<ShopPageBean.DataBean.GoodListBean>(context) {
    /**
     * Every viewType returns the same holder type, so the list has a single row layout.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ShopPageBean.DataBean.GoodListBean> {
        return ShopPageViewHolder(parent)
    }

}
