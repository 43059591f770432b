/*
 * Binds one new-follower entry into the shared new_like_layout row, showing the avatar, the user
 * name and a fixed "followed you." label. Tapping the row opens UserPageActivity for that user,
 * passing the user's id under the "user_id" extra.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.UserPageActivity
import com.fenroren.kazuo.activity.bean.NewFanBean

class NewFanViewHolder(parent: ViewGroup) : BaseViewHolder<NewFanBean.DataBean>(parent, R.layout.new_like_layout) {
    override fun setData(data: NewFanBean.DataBean) {
        super.setData(data)
        val img = itemView.findViewById<SimpleDraweeView>(R.id.img)
        val tv1 = itemView.findViewById<TextView>(R.id.tv1)
        val tv2 = itemView.findViewById<TextView>(R.id.tv2)
        // The image address is built by appending the bean's avatar value to a fixed host prefix.
        img.setImageURI("http://app-host.example/b" + data.getUser_avatar())
        tv1.text = data.getUser_name()
        tv2.text = "followed you."
        // A new listener is set on every bind, replacing the one left by the row's previous item,
        // so a recycled row opens the user it now shows.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val inn = Intent(getContext(), UserPageActivity::class.java)
                inn.putExtra("user_id", data.getUser_id())
                getContext().startActivity(inn)
            }
        })
    }
}
