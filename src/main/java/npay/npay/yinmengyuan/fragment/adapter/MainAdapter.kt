package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.kazuo.activity.bean.MainBean

class MainAdapter(context: Context) : RecyclerArrayAdapter<MainBean.DataBean>(context) {
    // most recently created view holder; closeVideo() acts on it
    var mh:MainViewHolder?=null
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MainBean.DataBean> {
        // Overwritten per holder, so only the latest holder's video gets closed.
        mh = MainViewHolder(parent)
        return mh!!
    }

    /**
     * Does nothing when no view holder has been created yet.
     */
    fun  closeVideo(){
        mh?.closeVd();
    }
}
