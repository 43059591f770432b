/*
 * Holds the AddressListBean address entries and creates a DiZhiGuanLiHolder for every row; that
 * holder reaches back into this adapter's data to change default flags or remove rows.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.AddressListBean

class DiZhiGuanLiAdapter(context: Context):RecyclerArrayAdapter<AddressListBean.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AddressListBean.DataBean> {
        return DiZhiGuanLiHolder(parent)
    }
}
