/*
 * Binds one nested reply row, showing the author name, the creation time and the text. A delete
 * button appears only when the reply's user token matches the token of the user returned by
 * BaseApplication.getUser. A tap sends ForumMapper.delDiscuss with that token and the reply's
 * discuss id. When the callback reports success, a toast is shown and the item is removed from the
 * owning PingSubAdapter.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.PingListBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.mapper.ForumMapper

class PingSubViewHolder(parent: ViewGroup) : BaseViewHolder<PingListBean.DataBean.ChildrenListBean>(parent, R.layout.pinglun_sub_item_layout) {

    override fun setData(data: PingListBean.DataBean.ChildrenListBean) {
        super.setData(data)
        val user_name = itemView.findViewById<TextView>(R.id.user_name)
        val time = itemView.findViewById<TextView>(R.id.time)
        val content = itemView.findViewById<TextView>(R.id.content)
        val delete_btn = itemView.findViewById<TextView>(R.id.delete_diss)
        user_name.text = data.getUser_name()
        time.text = data.getCreatetime()
        content.text = data.getContent()
        val user_token = data.getUser_token()
        var user = BaseApplication.getUser(context)
        // Only the author of the reply may delete it
        if (user_token.equals(user!!.getUser_token())) {
            delete_btn.visibility = View.VISIBLE
            delete_btn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ForumMapper.delDiscuss(BaseApplication.getUser(context)!!.getUser_token(), data.getDiscuss_id(), object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, false) {

                        // On success the item at this holder's position is removed from
                        // PingSubAdapter, and then the whole list is redrawn with
                        // notifyDataSetChanged.
                        override fun onSuccess2Bean(bean: BaseBean) {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                            (getOwnerAdapter() as PingSubAdapter).remove(position)
                            (getOwnerAdapter() as PingSubAdapter).notifyDataSetChanged()
                        }
                    })
                }
            })
        } else {
            // Hiding the button with GONE on this branch matters because rows are recycled.
            // Without it, a row last bound to the user's own reply would keep its visible delete
            // button and its old listener.
            delete_btn.visibility = View.GONE
        }
    }
}
