/*
 * Shows a two-column grid of goods for one tag and loads it from FragmentMapper.getGoodList one
 * page at a time. onViewCreated reads the tag from the fragment arguments, then initList wires the
 * adapter, the refresh and load-more listeners and item clicks, and finally runs the first
 * onRefresh. A refresh resets page to 0 and replaces the list, while load-more asks for the next
 * page and appends it. Tapping an item opens GoodsActivity with that item's good_id.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.GoodsActivity
import com.fenroren.kazuo.activity.bean.ShopListBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.fragment_shop.*

import npay.npay.yinmengyuan.fragment.adapter.ShopAdapter
import npay.npay.yinmengyuan.mapper.FragmentMapper

class ShopFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Created in initList; onRefresh and onLoadMore use it, so they only work after initList has
     * run.
     */
    lateinit var adapter: ShopAdapter
    /**
     * Page index sent as a string; refresh sets it to 0 and each load-more adds one, so two
     * load-mores after a refresh request page 2.
     */
    var page = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_shop, container, false)
    }

    /**
     * Stays empty until onViewCreated, which sets it before initList triggers the first request.
     */
    var tag_id: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no arguments; the caller must put the tag under "key".
        tag_id = arguments!!.getString("key")
        initList()
    }

    override fun onRefresh() {
        page = 0
        // The adapter is cleared only inside onSuccess2Bean, so a failed refresh keeps the rows
        // already shown.
        FragmentMapper.getGoodList(BaseApplication.getUser(context!!)!!.user_token, "", tag_id, page.toString(), object : OkGoStringCallBack<ShopListBean>(context!!, ShopListBean::class.java, false) {
            override fun onSuccess2Bean(bean: ShopListBean) {
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        // Raised before the request so it names the page being fetched; onError lowers it again.
        page++
        FragmentMapper.getGoodList(BaseApplication.getUser(context!!)!!.user_token, "", tag_id, page.toString(), object : OkGoStringCallBack<ShopListBean>(context!!, ShopListBean::class.java, false) {
            override fun onSuccess2Bean(bean: ShopListBean) {
                adapter.addAll(bean.data)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                // The failed page is asked for again on the next load-more.
                page--
            }
        })
    }

    private fun initList() {
        adapter = ShopAdapter(context!!)
        shop_recyclerView.adapter = adapter
        val gridLayoutManager = GridLayoutManager(activity, 2)
        shop_recyclerView.layoutManager = gridLayoutManager
        shop_recyclerView.setRefreshListener(this)
        // Adds the load-more footer layout and makes this fragment the listener for reaching the
        // end of the list.
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val inn = Intent(context, GoodsActivity::class.java)
                // position indexes the adapter's full data list, which onRefresh and onLoadMore
                // fill.
                inn.putExtra("good_id", adapter.allData[position].good_id)
                startActivity(inn)
            }
        })
        // Runs last, after the adapter and listeners are set, so the first page arrives through
        // the same path as a pull-to-refresh.
        onRefresh()
    }
}
