package npay.npay.yinmengyuan.fragment.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.EditMyActivity
import com.fenroren.kazuo.activity.activity.FFListActivity
import com.fenroren.kazuo.activity.activity.MyOrderActivity
import com.fenroren.kazuo.activity.activity.ShopPageActivity
import com.fenroren.kazuo.activity.bean.MyPageBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.fragment.adapter.DAdapter
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class DFragment : Fragment() {
    /**
     * Set in onViewCreated, which runs before onResume, so the resume callback can use it.
     */
    lateinit var adapter: DAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_d, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        requireView().findViewById<SimpleDraweeView>(R.id.head_img).setOnClickListener {
            val inn = Intent(context, EditMyActivity::class.java)
            startActivity(inn)
        }
        // Three-column grid.
        requireView().findViewById<EasyRecyclerView>(R.id.my_recyclerView).layoutManager = GridLayoutManager(activity, 3)
        adapter = DAdapter(context!!)
        requireView().findViewById<EasyRecyclerView>(R.id.my_recyclerView).adapter = adapter
        // go1 and go2 open the same list screen and differ only in "type"; both pass user_id "0".
        requireView().findViewById<LinearLayout>(R.id.go1).setOnClickListener {
            val inn = Intent(context, FFListActivity::class.java)
            inn.putExtra("type","1")
            inn.putExtra("user_id","0")
            startActivity(inn)
        }
        requireView().findViewById<LinearLayout>(R.id.go2).setOnClickListener {
            val inn = Intent(context, FFListActivity::class.java)
            inn.putExtra("type","2")
            inn.putExtra("user_id","0")
            startActivity(inn)
        }

        // go3 and p0 open the same order page.
        requireView().findViewById<LinearLayout>(R.id.go3).setOnClickListener {
            val inn = Intent(context, MyOrderActivity::class.java)
            inn.putExtra("page",0)
            startActivity(inn)
        }
        requireView().findViewById<LinearLayout>(R.id.p0).setOnClickListener {
            val inn = Intent(context, MyOrderActivity::class.java)
            inn.putExtra("page",0)
            startActivity(inn)
        }
        requireView().findViewById<LinearLayout>(R.id.p1).setOnClickListener {
            val inn = Intent(context, MyOrderActivity::class.java)
            inn.putExtra("page",1)
            startActivity(inn)
        }
        requireView().findViewById<LinearLayout>(R.id.p2).setOnClickListener {
            val inn = Intent(context, MyOrderActivity::class.java)
            inn.putExtra("page",2)
            startActivity(inn)
        }

    }
    override fun onResume() {
        super.onResume()

        // Reloaded on every resume so edits made on other screens show up. It needs an attached
        // context and a logged-in user.
        UserInfoMapper.getMyIndex(BaseApplication.getUser(context!!)!!.user_token,"",object : OkGoStringCallBack<MyPageBean>(context!!, MyPageBean::class.java,false){
            override fun onSuccess2Bean(bean: MyPageBean) {
                // The view is gone when the screen was left before the answer came.
                if (view == null) return

                // The avatar value is appended to a fixed base address, so it has to be a path,
                // not a full address.
                requireView().findViewById<SimpleDraweeView>(R.id.head_img).setImageURI("http://media.example/b" + bean.data.avatar)
                requireView().findViewById<TextView>(R.id.user_name).text =  bean.data.user_name

                // Joins tags with commas and no trailing separator, e.g. ["a","b","c"] gives
                // "a,b,c". An empty list leaves the text empty.
                var tag = ""
                for (item in bean.data.user_tag){

                    if (tag.isEmpty()){
                        tag += item
                    }else{
                        tag = tag +","
                        tag =  tag + item

                    }
                }
                requireView().findViewById<TextView>(R.id.user_tag).text = tag
                requireView().findViewById<TextView>(R.id.user_qian).text = bean.data.shop_desc
                requireView().findViewById<TextView>(R.id.tv1).text =  bean.data.posts
                requireView().findViewById<TextView>(R.id.tv2).text =  bean.data.followering
                requireView().findViewById<TextView>(R.id.tv3).text =  bean.data.followers
                // Cleared first so that repeated resumes replace the grid instead of appending
                // duplicates.
                adapter.clear()
                adapter.addAll(bean.data.forum_list)
                // Set again on each load so the click uses this response's user_id.
                requireView().findViewById<TextView>(R.id.shop).setOnClickListener {
                    val inn = Intent(context, ShopPageActivity::class.java)
                    inn.putExtra("user_id",bean.data.user_id)
                    startActivity(inn)
                }
            }
        })

    }

}
