/*
 * Shows one GoodArrBean in the tuijian_item layout with its image, name and price. Tapping the row
 * opens GoodsActivity for that good.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.GoodsActivity
import com.fenroren.kazuo.activity.bean.ForumInfoBean

class TuijianViewHolder(parent: ViewGroup) : BaseViewHolder<ForumInfoBean.DataBean.GoodArrBean>(parent, R.layout.tuijian_item) {
    override fun setData(data: ForumInfoBean.DataBean.GoodArrBean) {
        super.setData(data)
        val tuijian_img: SimpleDraweeView = itemView.findViewById(R.id.tuijian_img)
        val tuijian_name: TextView = itemView.findViewById(R.id.tuijian_name)
        val tuijian_price: TextView = itemView.findViewById(R.id.tuijian_price)
        // The image URI is the fixed image host prefix with good_one_pic appended.
        tuijian_img.setImageURI("http://assets.example/b" + data.good_one_pic)
        tuijian_name.text = data.good_name
        tuijian_price.text = "¥" + data.good_price
        // The listener is set again on each bind, which replaces the old one. It captures this
        // bind's data, so a recycled row opens the good it currently shows, passed under the extra
        // key "good_id".
        itemView.setOnClickListener {
           var inn = Intent(context, GoodsActivity::class.java)
            inn.putExtra("good_id", data.good_id)
            context.startActivity(inn)
        }
    }

}
