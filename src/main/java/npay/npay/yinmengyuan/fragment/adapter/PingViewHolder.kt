/*
 * Binds one comment entry to a list row: the author's avatar, name, time and text, a delete button
 * shown only to the logged-in author, and a preview of up to two child replies. Tapping delete
 * sends ForumMapper.delDiscuss, and a successful reply removes the row from the owning
 * PingAdapter. Every view is looked up again on each setData call rather than cached in fields.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.PingListBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import npay.npay.yinmengyuan.mapper.ForumMapper

class PingViewHolder(parent: ViewGroup) : BaseViewHolder<PingListBean.DataBean>(parent, R.layout.pinglun_item_layout) {

    override fun setData(data: PingListBean.DataBean) {
        super.setData(data)
        val img: SimpleDraweeView = itemView.findViewById(R.id.head_img)
        val user_name: TextView = itemView.findViewById(R.id.user_name)
        val time: TextView = itemView.findViewById(R.id.time)
        val content: TextView = itemView.findViewById(R.id.content)
        val sub_space: LinearLayout = itemView.findViewById(R.id.sub_space)
        val pinglun1: TextView = itemView.findViewById(R.id.pinglun1)
        val pinglun2: TextView = itemView.findViewById(R.id.pinglun2)
        val pinglunshu: TextView = itemView.findViewById(R.id.pinglunshu)
        val delete_btn: TextView = itemView.findViewById(R.id.delete_diss)
        // The avatar URI is the fixed image host prefix with data.user_avatar appended, so
        // user_avatar is expected to be a relative path.
        img.setImageURI("http://assets.example/b" + data.user_avatar)
        user_name.text = data.user_name
        time.text = data.createtime
        content.text = data.content
        val user_token = data.user_token
        // Only the author of a comment may delete it
        if (user_token.equals(BaseApplication.getUser(context)!!.user_token)) {
            // Both branches set the visibility because rows are recycled; otherwise a reused row
            // could keep the previous entry's delete button.
            delete_btn.visibility = View.VISIBLE
            delete_btn.setOnClickListener {
                // The current user's token is read again when the button is tapped, and
                // data.discuss_id is taken from the entry this row was bound to.
                ForumMapper.delDiscuss(BaseApplication.getUser(context)!!.user_token, data.discuss_id, object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, false) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        // Runs only when the request succeeds. `position` is read when the
                        // response arrives, and the cast requires the owning adapter to be a
                        // PingAdapter or it throws ClassCastException.
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                        (ownerAdapter as PingAdapter).remove(position)
                        (ownerAdapter as PingAdapter).notifyDataSetChanged()
                    }
                })
            }
        } else {
            delete_btn.visibility = View.GONE
        }
        // Preview by reply count: 0 hides the whole reply area. 1 shows only the first line and
        // hides the count. 2 or more shows the first two replies and the count; for example, 5
        // replies gives two lines and "查看5条回复".
        if (data.children_list.size == 0) {
            sub_space.visibility = View.GONE
        } else if (data.children_list.size == 1) {
            pinglunshu.visibility = View.GONE
            sub_space.visibility = View.VISIBLE
            pinglun2.visibility = View.GONE
            // Each preview line is the reply author's name, a colon and three spaces, then the
            // reply text.
            pinglun1.text = data.children_list[0].user_name + ":   " + data.children_list[0].content
            pinglunshu.text = "查看" + data.children_list.size + "条回复"
        } else if (data.children_list.size >= 2) {
            pinglunshu.visibility = View.VISIBLE
            sub_space.visibility = View.VISIBLE
            pinglun1.visibility = View.VISIBLE
            pinglun2.visibility = View.VISIBLE
            pinglun1.text = data.children_list[0].user_name + ":   " + data.children_list[0].content
            pinglun2.text = data.children_list[1].user_name + ":   " + data.children_list[1].content
            pinglunshu.text = "查看" + data.children_list.size + "条回复"
        }

    }

}
