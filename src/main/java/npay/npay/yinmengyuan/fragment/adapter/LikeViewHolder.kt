/*
 * Binds one NewLikeBean entry into the same new_like_layout row that FFViewHolder uses. The avatar
 * and name come from the liking user, and the second line is a fixed caption.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.ForumDetilActivity
import com.fenroren.kazuo.activity.bean.NewLikeBean

class LikeViewHolder(parent:ViewGroup):BaseViewHolder<NewLikeBean.DataBean>(parent,R.layout.new_like_layout){
    override fun setData(data: NewLikeBean.DataBean) {
        super.setData(data)
        val img= itemView.findViewById<SimpleDraweeView>(R.id.img)
        val tv1=itemView.findViewById<TextView>(R.id.tv1)
        val tv2=itemView.findViewById<TextView>(R.id.tv2)

        img.setImageURI("http://images.example/b"+data.user_avatar)
        tv1.text=data.user_name
        tv2.text="liked your post."

        // Unlike the user rows, a tap here opens ForumDetilActivity for the liked entry's forum_id
        // instead of the user's page.
        itemView.setOnClickListener {
            val inn= Intent(context,ForumDetilActivity::class.java)
            inn.putExtra("forum_id",data.forum_id)
            context.startActivity(inn)
        }

    }

}
