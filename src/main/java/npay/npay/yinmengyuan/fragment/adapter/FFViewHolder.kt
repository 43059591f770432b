/*
 * Binds one NewFanBean user entry to a new_like_layout row, showing the avatar (a fixed image host
 * plus user_avatar), the user name and the user's tags joined into one line. Tapping the row opens
 * UserPageActivity with that entry's user_id.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.UserPageActivity
import com.fenroren.kazuo.activity.bean.NewFanBean

class FFViewHolder(parent:ViewGroup):BaseViewHolder<NewFanBean.DataBean>(parent,R.layout.new_like_layout){
    override fun setData(data: NewFanBean.DataBean) {
        super.setData(data)
        val img= itemView.findViewById<SimpleDraweeView>(R.id.img)
        val tv1=itemView.findViewById<TextView>(R.id.tv1)
        val tv2=itemView.findViewById<TextView>(R.id.tv2)

        img.setImageURI("http://images.example/b"+data.user_avatar)
        tv1.text=data.user_name
        // join the user's tags with commas
        var tag=""
        // The empty-string check stops a leading comma before the first tag. For example, tags a,
        // b, c build "a", then "a,b", then "a,b,c", and an empty tag list leaves tv2 blank.
        data.user_tag.forEach {
            if(tag.length==0){
                tag+=it
            }else{
                tag+=","
                tag+=it
            }
        }
        tv2.text=tag


        itemView.setOnClickListener {
            val inn= Intent(context,UserPageActivity::class.java)
            inn.putExtra("user_id",data.user_id)
            context.startActivity(inn)
        }

    }

}
