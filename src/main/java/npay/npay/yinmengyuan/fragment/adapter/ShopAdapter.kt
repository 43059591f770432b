/*
 * Recycler adapter for ShopListBean.DataBean items. The RecyclerArrayAdapter base holds the list,
 * and every row gets a ShopViewHolder.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.ShopListBean

class ShopAdapter(context: Context) : RecyclerArrayAdapter<ShopListBean.DataBean>(context) {
    /**
     * viewType is ignored, so every position uses the same holder and layout.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ShopListBean.DataBean> {

        return ShopViewHolder(parent)
    }

}
