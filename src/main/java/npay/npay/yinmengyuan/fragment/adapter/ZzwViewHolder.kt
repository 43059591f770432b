/*
 * Holder for ZzwBean.DataBean rows. It inflates activity_login, and setData only calls the base
 * class, so no item fields are shown.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.ZzwBean

class ZzwViewHolder (parent : ViewGroup) : BaseViewHolder<ZzwBean.DataBean>(parent, R.layout.activity_login) {
    override fun setData(data: ZzwBean.DataBean) {
        super.setData(data)

    }
}
