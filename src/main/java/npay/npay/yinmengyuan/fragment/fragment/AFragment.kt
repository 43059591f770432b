/*
 * Shows a paged list of forum entries in a pull-to-refresh list, loaded through
 * ForumMapper.getForumList with the current forum_type and page. onViewCreated styles the three
 * header tabs (initTop), builds the list and fires the first load (getList), then registers a
 * receiver that reloads on three broadcast actions. onRefresh resets page to 0 and replaces the
 * adapter rows, while onLoadMore raises page and appends, undoing the raise if the request fails.
 * page, forum_type and adapter are shared by these paths, and adapter only exists once getList has
 * run.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dueeeke.videoplayer.player.VideoView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.MyActivity
import com.fenroren.kazuo.activity.activity.SearchShouYeActivity
import com.fenroren.kazuo.activity.bean.MainBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import npay.npay.yinmengyuan.fragment.adapter.MainAdapter
import npay.npay.yinmengyuan.mapper.ForumMapper

class AFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Zero-based page index sent as a string. onRefresh sets it to 0 and onLoadMore raises it by
     * one per request.
     */
    var page = 0

    /**
     * Assigned in getList. onStop and every request callback use it, so getList must run before
     * any of them.
     */
    lateinit var adapter: MainAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_a, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initTop runs first so the header starts with r2 marked, which matches forum_type's start
        // value "1". getList then creates adapter before the receiver is registered, and a
        // broadcast calls onRefresh, which needs adapter.
        initTop()
        getList()

        // One receiver instance is registered under three filters. unregisterReceiver in
        // onDestroyView removes all of its registrations at once.
        myReceiver = MyReceiver()
        val intentFilter = IntentFilter()
        val intentFilter1 = IntentFilter()
        val intentFilter2 = IntentFilter()
        intentFilter.addAction("finish")
        intentFilter1.addAction("pic")
        intentFilter2.addAction("video")
        activity!!.registerReceiver(myReceiver, intentFilter)
        activity!!.registerReceiver(myReceiver, intentFilter1)
        activity!!.registerReceiver(myReceiver, intentFilter2)

        requireView().findViewById<ImageView>(R.id.xiangji).setOnClickListener {
            (activity as MyActivity).showPop()
        }
        requireView().findViewById<RelativeLayout>(R.id.search_bar).setOnClickListener {
            val inn = Intent(this@AFragment.context, SearchShouYeActivity::class.java)
            startActivity(inn)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops video playback in the list whenever the fragment stops.
        adapter.closeVideo()
    }

    private fun getList() {
        // A fresh adapter and layout manager are built here; the only caller is onViewCreated.
        adapter = MainAdapter(context!!)
        val linerLayoutManager = LinearLayoutManager(context!!)
        requireView().findViewById<EasyRecyclerView>(R.id.yue_recyclerView).adapter = adapter
        requireView().findViewById<EasyRecyclerView>(R.id.yue_recyclerView).layoutManager = linerLayoutManager
        requireView().findViewById<EasyRecyclerView>(R.id.yue_recyclerView).setRefreshListener(this)
        requireView().findViewById<EasyRecyclerView>(R.id.yue_recyclerView).recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View?) {

            }

            // Release the player of a row scrolled out of sight unless it is in full screen
            override fun onChildViewDetachedFromWindow(view: View?) {
                val videoPlayer = view?.findViewById<VideoView>(R.id.item_video)
                if (videoPlayer != null && !videoPlayer.isFullScreen) {
                    videoPlayer.release()
                }
            }

        })
        // Adds the footer layout and registers this fragment as its listener, so reaching the end
        // of the list calls onLoadMore.
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        // Initial load of page 0 for the current forum_type.
        onRefresh()
    }

    /**
     * Set to "0", "1" or "2" by the r1, r2 and r3 taps in initTop. Every later request sends it.
     */
    var forum_type = "1"

    private fun initTop() {
        // The three Paint objects are read once here and shared by the click handlers below. For
        // example, tapping r3 makes only r3 bold, sets sizes to 14, 14 and 16 sp, sets forum_type
        // to "2" and reloads from page 0.
        val paint1 = requireView().findViewById<TextView>(R.id.r1).paint
        val paint2 = requireView().findViewById<TextView>(R.id.r2).paint
        val paint3 = requireView().findViewById<TextView>(R.id.r3).paint
        paint2.isFakeBoldText = true
        requireView().findViewById<TextView>(R.id.r2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        requireView().findViewById<TextView>(R.id.r1).setOnClickListener {
            paint1.isFakeBoldText = true
            paint2.isFakeBoldText = false
            paint3.isFakeBoldText = false
            requireView().findViewById<TextView>(R.id.r1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            requireView().findViewById<TextView>(R.id.r2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            requireView().findViewById<TextView>(R.id.r3).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            forum_type = "0"
            onRefresh()
        }
        requireView().findViewById<TextView>(R.id.r2).setOnClickListener {
            paint1.isFakeBoldText = false
            paint2.isFakeBoldText = true
            paint3.isFakeBoldText = false
            requireView().findViewById<TextView>(R.id.r1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            requireView().findViewById<TextView>(R.id.r2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            requireView().findViewById<TextView>(R.id.r3).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            forum_type = "1"
            onRefresh()
        }
        requireView().findViewById<TextView>(R.id.r3).setOnClickListener {
            paint1.isFakeBoldText = false
            paint2.isFakeBoldText = false
            paint3.isFakeBoldText = true
            requireView().findViewById<TextView>(R.id.r1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            requireView().findViewById<TextView>(R.id.r2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            requireView().findViewById<TextView>(R.id.r3).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

            forum_type = "2"
            onRefresh()
        }

    }

    override fun onRefresh() {
        // Reset before the request, so the next onLoadMore asks for page 1.
        page = 0
        // The map is cleared on every refresh, even when the request below fails.
        BaseApplication.getVideoMap().clear()
        // Needs a stored user, or the !! throws. Only success is handled: on failure the old rows
        // stay while page is already 0.
        ForumMapper.getForumList(BaseApplication.getUser(context!!)!!.user_token, "", forum_type, page.toString(), object : OkGoStringCallBack<MainBean>(context!!, MainBean::class.java, false) {
            override fun onSuccess2Bean(bean: MainBean) {
                // clear then addAll replaces the rows, so entries of the previous forum_type do
                // not remain.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        // Raised before the request so the new value is sent. For example, after a refresh, page
        // goes 0 to 1 and "1" is asked. On failure it drops back to 0, so the next attempt asks
        // "1" again.
        page++
        ForumMapper.getForumList(BaseApplication.getUser(context!!)!!.user_token, "", forum_type, page.toString(), object : OkGoStringCallBack<MainBean>(context!!, MainBean::class.java, false) {
            override fun onSuccess2Bean(bean: MainBean) {
                adapter.addAll(bean.data)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                // The failed page is asked for again on the next load-more.
                page--
            }
        })
    }

    /**
     * Set in onViewCreated and read in onDestroyView. If it was never set, the access there
     * throws, and the catch absorbs that.
     */
    lateinit var myReceiver: MyReceiver
    override fun onResume() {
        super.onResume()
    }

    /**
     * Inner, so it can call this fragment's onRefresh. All three actions trigger the same full
     * reload with the current forum_type, and the intent's contents are not read.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onRefresh()
        }
    }

    override fun onDestroyView() {
        // unregisterReceiver throws if the receiver is not registered. The exception is ignored so
        // super.onDestroyView still runs.
        try {
            activity!!.unregisterReceiver(myReceiver)
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

}
