/*
 * Binds one forum entry to a df_layout row: it loads a thumbnail into a Fresco SimpleDraweeView
 * and makes the whole row open ForumDetilActivity for that entry's forum_id. setData runs on every
 * bind, so the view lookup and the click listener are redone each time a row is shown.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.view.ViewGroup

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.ForumDetilActivity
import com.fenroren.kazuo.activity.bean.MyPageBean

class DViewHolder(parent:ViewGroup):BaseViewHolder<MyPageBean.DataBean.ForumListBean>(parent,R.layout.df_layout){
    override fun setData(data: MyPageBean.DataBean.ForumListBean) {
        super.setData(data)
        val img= itemView.findViewById<SimpleDraweeView>(R.id.img)
        // type "0" is an image post, otherwise the video thumbnail is shown
        if(data.forum_url_type=="0"){
            img.setImageURI("http://images.example/b"+data.forum_img_url)
        }else{
            img.setImageURI("http://images.example/b"+data.forum_video_img_url)
        }
        // The listener captures this bind's data, so a recycled row opens the entry it now shows
        // and not the one it showed before.
        itemView.setOnClickListener {
            val inn=Intent(context,ForumDetilActivity::class.java)
            inn.putExtra("forum_id",data.forum_id)
            context.startActivity(inn)
        }

    }

}
