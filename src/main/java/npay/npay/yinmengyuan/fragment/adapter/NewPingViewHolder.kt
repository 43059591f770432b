/*
 * Binds one new-reply entry into the same new_like_layout row used for new followers, showing the
 * avatar, the user name and the reply text. Tapping the row opens ForumDetilActivity with the
 * entry's forum id under the "forum_id" extra, so it leads to the post rather than to the
 * replier's page.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.ForumDetilActivity
import com.fenroren.kazuo.activity.bean.NewPingBean

class NewPingViewHolder(parent: ViewGroup)  : BaseViewHolder<NewPingBean.DataBean>(parent,R.layout.new_like_layout) {
    override fun setData(data: NewPingBean.DataBean) {
        super.setData(data)
        val img = itemView.findViewById<SimpleDraweeView>(R.id.img)
        val tv1 = itemView.findViewById<TextView>(R.id.tv1)
        val tv2 = itemView.findViewById<TextView>(R.id.tv2)
        // The avatar address follows the same rule as the follower row: a fixed host prefix plus
        // the bean's avatar value.
        img.setImageURI("http://app-host.example/b"+data.getUser_avatar())
        tv1.setText(data.getUser_name())
        tv2.setText(data.getDiscuss_content())
        itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val inn=Intent(getContext(),ForumDetilActivity::class.java)
                inn.putExtra("forum_id",data.getForum_id())
                getContext().startActivity(inn)
            }

        })
    }
}
