package npay.npay.yinmengyuan.fragment.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.OrderListBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.fragment.adapter.OrderListAdapter
import npay.npay.yinmengyuan.mapper.FragmentMapper

class OrderFragment : Fragment(),SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener{
    override fun onRefresh() {
        // Refresh restarts at page 0 and replaces the list instead of appending.
        page = 0
        FragmentMapper.getOrderList(BaseApplication.getUser(context!!)!!.user_token,page.toString(),type,object : OkGoStringCallBack<OrderListBean>(context!!, OrderListBean::class.java,false){
            override fun onSuccess2Bean(bean: OrderListBean) {
                adapter.clear()
                adapter.addAll(bean.data)

            }
        })
    }

    override fun onLoadMore() {
        // The counter is advanced before the request, so the first load-more after a refresh asks
        // for page "1".
        page++
        FragmentMapper.getOrderList(BaseApplication.getUser(context!!)!!.user_token,page.toString(),type,object : OkGoStringCallBack<OrderListBean>(context!!, OrderListBean::class.java,false){
            override fun onSuccess2Bean(bean: OrderListBean) {
                adapter.addAll(bean.data)

            }
            override fun onError(e: Throwable) {
                super.onError(e)
                // The failed page is asked for again on the next load-more.
                page--
            }
        })
    }
    lateinit var adapter: OrderListAdapter
    var page = 0
    var type = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs a "type" argument; both the arguments bundle and the value are asserted non-null.
        type = arguments!!.getString("type")!!
        adapter = OrderListAdapter(context!!)
        requireView().findViewById<EasyRecyclerView>(R.id.order_recyclerView).adapter = adapter
        requireView().findViewById<EasyRecyclerView>(R.id.order_recyclerView).layoutManager = LinearLayoutManager(context!!)
        requireView().findViewById<EasyRecyclerView>(R.id.order_recyclerView).setRefreshListener(this)
        // Adds the footer that calls onLoadMore when the end of the list is reached.
        adapter.setMore(R.layout.easy_recycle_view_more,this)


        // The first load goes through onRefresh, so it starts from page 0.
        onRefresh()
    }


}
