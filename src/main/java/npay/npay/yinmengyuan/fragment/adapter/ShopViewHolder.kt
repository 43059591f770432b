/*
 * Shows one ShopListBean.DataBean in the quanbu_item layout with a picture, a name, a description
 * and a price.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.ShopListBean

class ShopViewHolder(parent : ViewGroup) : BaseViewHolder<ShopListBean.DataBean>(parent, R.layout.quanbu_item) {
    /**
     * These views are found once per holder and reused when the holder is rebound to other items.
     */
    val img : SimpleDraweeView = itemView.findViewById(R.id.img)
    val tv1 : TextView = itemView.findViewById(R.id.tv1)
    val tv2 : TextView = itemView.findViewById(R.id.tv2)
    val tv3 : TextView = itemView.findViewById(R.id.tv3)

    override fun setData(data: ShopListBean.DataBean) {
        super.setData(data)
        img.setImageURI("http://assets.example/b"+data.good_one_pic)
        tv1.text = data.good_name
        tv2.text = data.good_desc
        // The price is written as "¥" followed by good_price; for example, 12.5 shows as ¥12.5.
        tv3.text = "¥"+data.good_price
    }
}
