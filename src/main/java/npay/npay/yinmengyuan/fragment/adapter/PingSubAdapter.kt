/*
 * Lists the nested PingListBean.DataBean.ChildrenListBean replies, with each row built as a
 * PingSubViewHolder. That holder reaches back to this adapter through getOwnerAdapter to drop its
 * own item after a delete succeeds.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.PingListBean

class PingSubAdapter(context: Context) : RecyclerArrayAdapter<PingListBean.DataBean.ChildrenListBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PingListBean.DataBean.ChildrenListBean> {
        return PingSubViewHolder(parent)
    }
}
