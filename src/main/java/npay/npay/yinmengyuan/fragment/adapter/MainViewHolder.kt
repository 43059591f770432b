/*
 * Binds one feed post into a list row: the author header, either an image pager or a video player,
 * counters, one preview comment, and like, follow and share buttons. setData runs on every bind
 * and each listener captures the current bean, so a recycled row drops its earlier listeners.
 * Likes and follows send requests through ForumMapper and write the new state back into the bean,
 * so a later rebind shows it. Video rows register their player in the application-wide videoMap,
 * keyed by video URL, and closeVd releases every player in that map.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.bumptech.glide.Glide
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.player.VideoView
import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.ForumDetilActivity
import com.fenroren.kazuo.activity.activity.UserPageActivity
import com.fenroren.kazuo.activity.adapter.MyViewPagerAdapter
import com.fenroren.kazuo.activity.bean.MainBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.mapper.ForumMapper

import android.support.v4.view.ViewPager

/**
 * Inflates main_page_item; the view lookups below run once per holder, so setData only rebinds
 * values.
 */
class MainViewHolder(parent: ViewGroup) : BaseViewHolder<MainBean.DataBean>(parent, R.layout.main_page_item) {
    val share_icon: ImageView = itemView.findViewById(R.id.share_icon)

    val pic_space: RelativeLayout = itemView.findViewById(R.id.pic_space)
    val vp: ViewPager = itemView.findViewById(R.id.img_viewpager)
    val item_video: VideoView = itemView.findViewById(R.id.item_video)
    val jishu: TextView = itemView.findViewById(R.id.jishu)
    val user_name: TextView = itemView.findViewById(R.id.user_name)
    val user_tag: TextView = itemView.findViewById(R.id.user_tag)
    val head_img: SimpleDraweeView = itemView.findViewById(R.id.head_img)
    val item_follow: CheckBox = itemView.findViewById(R.id.follow_btn)

    val time: TextView = itemView.findViewById(R.id.time)
    val remark_num: TextView = itemView.findViewById(R.id.remark_num)
    val like_num: CheckBox = itemView.findViewById(R.id.like_num)
    val content_text: TextView = itemView.findViewById(R.id.content_text)

    val remark_name: TextView = itemView.findViewById(R.id.remark_name)
    val remark_content: TextView = itemView.findViewById(R.id.remark_content)
    val chakan: TextView = itemView.findViewById(R.id.chakan)
    val pinglunqu: LinearLayout = itemView.findViewById(R.id.pinglunqu)
    /**
     * Runs for recycled holders too, so every visibility is set in both branches and every
     * listener is reassigned to the current bean.
     */
    override fun setData(data: MainBean.DataBean) {
        super.setData(data)
        share_icon.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {

                val oks = OnekeyShare()
                //关闭sso授权
                oks.disableSSOWhenAuthorize()
                // title标题
                oks.setTitle(data.up_user.user_name)
                // text是分享文本
                oks.setText(data.forum_title)
                    // Type "0" shares its first image, which needs a non-empty forum_img_url
                    // because get(0) throws otherwise; any other type shares the video cover from
                    // the same host prefix.
                    if (data.forum_url_type.equals("0")){
                        oks.setImageUrl("http://jiazuo.example/b"+data.forum_img_url.get(0))
                    }else{
                        oks.setImageUrl("http://jiazuo.example/b"+data.forum_video_img_url)
                    }
                // 分享链接
                oks.setUrl("http://jiazuo.example/b/index.php?s=/Home/Forum/ShareForum/forum_id/"+data.forum_id)
                // 启动分享GUI
                oks.show(context)
            }
        })
        user_name.setText(data.up_user.user_name)
        var tag = ""
        // Joins tags with commas, e.g. [a, b, c] gives "a,b,c"; a user with no tags leaves the
        // label empty.
        for (item in data.up_user.user_tag) {
            if (tag.length == 0) {
                tag += item
            } else {
                tag += ","
                tag += item
            }
        }
        user_tag.setText(tag)
        head_img.setImageURI("http://jiazuo.example/b" + data.up_user.user_avatar)
        head_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Opens the author's profile with the post's user_id, the same id that the follow
                // button sends.
                var inn = Intent(context,UserPageActivity::class.java)
                inn.putExtra("user_id",data.user_id)
                context.startActivity(inn)
            }
        })
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var inn = Intent(context, ForumDetilActivity::class.java)
                inn.putExtra("forum_id", data.forum_id)
                context.startActivity(inn)
            }
        })
        // Type "0" is an image gallery; any other value is handled as a video post.
        if (data.forum_url_type.equals("0")) {
            item_video.visibility = View.GONE
            pic_space.visibility = View.VISIBLE
            var metrics = context.resources.displayMetrics
            var params2 = vp.layoutParams
            params2.width = metrics.widthPixels
            // Keeps the image aspect ratio at full screen width using integer math: width 1080
            // with an 800x600 image gives 1080*600/800 = 810 px.
            params2.height = metrics.widthPixels * data.img_height / data.img_width
            vp.layoutParams = params2
            // A new pager adapter is built on every bind, so a recycled row never shows the
            // previous post's images.
            var adapter = MyViewPagerAdapter(context, data.forum_img_url)
            vp.adapter = adapter
            var all_num = data.forum_img_url.size
            jishu.visibility = View.VISIBLE
            // The counter starts at 1 because a fresh adapter opens on the first page; with 3
            // images it reads 1/3.
            jishu.text = "1/" + all_num

            // A recycled row drops the listener it had for an earlier post.
            vp.clearOnPageChangeListeners()
            vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                }

                override fun onPageSelected(p0: Int) {
                    // Page indexes are zero-based, so selecting index 2 of 3 images shows 3/3.
                    jishu.text = (p0 + 1).toString() + "/" + all_num
                }

            })
        } else {

            item_video.visibility = View.VISIBLE
            pic_space.visibility = View.GONE
            var wid = itemView.context.resources.displayMetrics.widthPixels
            item_video.layoutParams = LinearLayout.LayoutParams(
                    wid, wid * 9 / 16 + 1)
            item_video.setUrl("http://jiazuo.example/b" + data.forum_video_url)
            var controller = StandardVideoController(itemView.context)
            item_video.setVideoController(controller)
            // Stores the player under its video URL so closeVd can release it later; a post with
            // the same URL replaces the earlier entry.
            BaseApplication.videoMap.put(data.forum_video_url, item_video)
            Log.e("asd", "vlist add:" + BaseApplication.videoMap.size.toString())
            //获取视频封面
            var imageView = controller.thumb
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load("http://jiazuo.example/b" + data.forum_video_img_url).into(imageView)
            Log.e("asd", "http://jiazuo.example/b" + data.forum_video_img_url)

        }
        time.setText(data.createtime)
        content_text.setText(data.forum_title)
        remark_num.setText(data.forum_discuss_sum)
        like_num.setText(data.collect_sum)
        // Checked means the current user has liked the post (is_collect "1").
        like_num.setChecked(data.is_collect.equals("1"))
        like_num.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A CheckBox flips its state before onClick runs, so isChecked is already the new
                // state: unchecked means the like was removed. Both branches send the same
                // request; only the flag and the count differ, e.g. 5 becomes 4 or 6. Updating the
                // bean keeps a later rebind consistent.
                if (!like_num.isChecked) {
                    dianZan(data.forum_id)
                    data.is_collect = "0"
                    data.collect_sum = (data.collect_sum.toInt() - 1).toString()
                    like_num.setText(data.collect_sum)
                } else {
                    dianZan(data.forum_id)
                    data.is_collect = "1"
                    data.collect_sum = (data.collect_sum.toInt() + 1).toString()
                    like_num.setText(data.collect_sum)
                }
            }

        })
        // forum_discuss_sum is a numeric string; at 0 the preview hides, otherwise it shows the
        // single forum_discuss entry and the total.
        if (data.forum_discuss_sum.toInt() > 0) {
            pinglunqu.visibility = View.VISIBLE
            remark_name.setText(data.forum_discuss.user_name)
            remark_content.setText(data.forum_discuss.content)
            chakan.setText("查看共" + data.forum_discuss_sum + "条评论")
        } else {
            pinglunqu.visibility = View.GONE
        }
        // Checked mirrors is_follow "1", and the label is chosen to match.
        item_follow.setChecked(data.up_user.is_follow.equals("1"))
        if (data.up_user.is_follow.equals("1")){
            item_follow.setText("已关注")
        }else{
            item_follow.setText("关注")
        }
        item_follow.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The button stays disabled until onFinish, so repeated taps cannot send
                // overlapping requests.
                item_follow.setClickable(false)
                // As with the like box, isChecked is already the toggled state; the label and
                // is_follow change only in onSuccess2Bean.
                if (!item_follow.isChecked){
                    // Needs a logged-in user, because !! throws if getUser returns null.
                    ForumMapper.addFollowUser(BaseApplication.getUser(context)!!.user_token,data.user_id,object :OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,false){
                        override fun onSuccess2Bean(bean: BaseBean) {
                            item_follow.setText("关注")
                            data.up_user.is_follow = "0"
                        }


                        override fun onFinish() {
                            super.onFinish()
                            item_follow.setClickable(true)
                        }
                    })
                }else{
                    ForumMapper.addFollowUser(BaseApplication.getUser(context)!!.user_token,data.user_id,object :OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,false){
                        override fun onSuccess2Bean(bean: BaseBean) {
                            item_follow.setText("已关注")
                            data.up_user.is_follow = "1"
                        }

                        override fun onFinish() {
                            super.onFinish()
                            item_follow.setClickable(true)
                        }
                    })
                }
            }

        })
    }

    /**
     * Sends the like request for a post id and ignores the response, so the displayed count comes
     * only from the local change in setData.
     */
    fun dianZan(id: String) {
        ForumMapper.addCollectForum(BaseApplication.getUser(context)!!.getUser_token(), id, object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, false) {
            override fun onSuccess2Bean(bean: BaseBean) {
            }
        })

    }

    /**
     * Releases every VideoView in the shared videoMap, across all rows and not only this holder's;
     * nothing is removed from the map. An exception is logged and ends the loop.
     */
    fun closeVd() {

        Log.e("asd", "closeVD size" + BaseApplication.videoMap.size)
        try {
            var mpk = BaseApplication.videoMap.keys
            for (key in mpk) {
                Log.e("asd", "closeVD vd")
                var vd = BaseApplication.videoMap.get(key)
                if (vd != null) {
                    vd.release()
                }

            }
        } catch (e: Exception) {
            Log.e("asd", "closeVD:" + e.message)
        }


    }
}
