/*
 * Shows one GoodListBean in the quanbu_item layout: a picture, a name, a description and a price
 * prefixed with a yen sign.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.ShopPageBean

class ShopPageViewHolder(parent: ViewGroup) : BaseViewHolder<ShopPageBean.DataBean.GoodListBean>(parent, R.layout.quanbu_item) {
    /**
     * These views are looked up once when the holder is created and reused on every later bind.
     */
    val img : SimpleDraweeView = itemView.findViewById(R.id.img)
    val tv1 : TextView = itemView.findViewById(R.id.tv1)
    val tv2 : TextView = itemView.findViewById(R.id.tv2)
    val tv3 : TextView = itemView.findViewById(R.id.tv3)

    override fun setData(data: ShopPageBean.DataBean.GoodListBean) {
        super.setData(data)
        // The picture URI is the fixed image host prefix with good_one_pic appended.
        img.setImageURI("http://assets.example/b"+data.good_one_pic)
        tv1.text = data.good_name
        tv2.text = data.good_desc
        tv3.text = "¥"+data.good_price
    }
}
