/*
 * Shows one forum post, read from the "forum_id" intent extra, and lets the user share it, collect
 * it, follow its author, open its comments and, for their own posts, delete it. Each onResume
 * rebuilds the recommendation grid in init and then calls getInfo, which fetches the post and
 * fills every view from the returned ForumInfoBean inside a single success callback. All click
 * handlers are bound in that callback and close over that response's bean, so they act on the most
 * recently loaded data. Comment rows come from addView1, collecting goes through dianZan, and
 * video playback is released in onPause and consulted in onBackPressed.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cn.jzvd.Jzvd
import cn.sharesdk.onekeyshare.OnekeyShare

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.dueeeke.videocontroller.StandardVideoController
import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.adapter.MyViewPagerAdapter
import com.fenroren.kazuo.activity.bean.ForumInfoBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.StatusBarUtil
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_forum_detil.*

import npay.npay.yinmengyuan.fragment.adapter.TuijianAdapter
import npay.npay.yinmengyuan.mapper.ForumMapper

/**
 * Every view used here comes from the activity_forum_detil layout through Kotlin synthetic
 * properties, so each must exist in that layout.
 */
class ForumDetilActivity : AppCompatActivity() {
    /**
     * Built anew by init on every resume; getInfo fills it with the recommended posts.
     */
    lateinit var adapter : TuijianAdapter
    lateinit var fragment : Fragment
    /**
     * Holds the delete confirmation dialog most recently built by the delete button.
     */
    var materialDialog: MaterialDialog? = null
    /**
     * Empty until onResume reads the intent extra; getInfo and all comment links send this value.
     */
    var forum_id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forum_detil)
        StatusBarUtil.setStatusBarColor(this, R.color.white)
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume rather than once in onCreate, so each return to the screen reloads
        // the same post.
        forum_id = intent.getStringExtra("forum_id")
        // setOnClickListener replaces the previous listener, so binding again on each resume
        // leaves one handler.
        left_icon.setOnClickListener {
            finish()
        }

        // init must run before getInfo, because the success callback fills the adapter that init
        // creates.
        init()
        getInfo()
    }

    private fun init() {

        // A fresh adapter per resume, so recommendations from the previous load do not carry over.
        adapter = TuijianAdapter(this)
        tuijian_recyclerView.adapter = adapter
        // A four-column grid: eight recommended posts fill two rows.
        val layoutManager = GridLayoutManager(this, 4)
        tuijian_recyclerView.layoutManager = layoutManager

    }

    private fun getInfo() {
        // The current user is read with a non-null assertion, so this screen needs a logged-in
        // user.
        ForumMapper.getForumInfo(BaseApplication.getUser(this)!!.user_token,
                forum_id,
                object :OkGoStringCallBack<ForumInfoBean>(this,ForumInfoBean::class.java,false){
                    override fun onSuccess2Bean(bean: ForumInfoBean) {
                        //清除旧评论
                        pinglunqu.removeAllViews()
                        //设置推荐笔记
                        if (bean.data.good_arr.size == 0){
                            // An empty recommendation list hides the whole section instead of
                            // showing an empty grid.
                            tuijian.visibility = View.GONE
                        } else {
                            tuijian.visibility = View.VISIBLE
                            // This is the activity's TuijianAdapter field; the adapter declared
                            // further down in the image branch is a separate local.
                            adapter.run {
                                clear()
                                addAll(bean.data.good_arr)
                            }
                        }
                        //设置分享功能
                        share_icon.setOnClickListener {
                            // A new share object per tap: title is the poster's name, text is the
                            // post title, and the link carries forum_id.
                            var oks: OnekeyShare = OnekeyShare()
                            //关闭sso授权
                            oks.disableSSOWhenAuthorize()
                            // title标题
                            oks.setTitle(bean.data.up_user.user_name)
                            // 分享文本
                            oks.setText(bean.data.forum_title)
                            //分享网络图片
                            if (bean.data.forum_url_type.equals("0")){
                                // For an image post ("0") the shared picture is the first image;
                                // any other type uses the video thumbnail.
                                oks.setImageUrl("http://forum.example/b" + bean.data.forum_img_url[0])
                            } else {
                                oks.setImageUrl("http://forum.example/b" + bean.data.forum_video_img_url)
                            }
                            // 分享链接
                            oks.setUrl("http://forum.example/b/index.php?s=/Home/Forum/ShareForum/forum_id/" + forum_id)
                            // 启动分享GUI
                            oks.show(context)
                        }

                        //设置热评
                        if (bean.data.forum_discuss_sum.toInt() > 0) {
                            // The count arrives as a string and is parsed; a negative value
                            // matches neither branch and leaves both views as they were.
                            pinglunqu.visibility = View.VISIBLE
                            chakan.visibility = View.VISIBLE
                            chakan.setOnClickListener {
                                var inn = Intent(this@ForumDetilActivity, DiscussActivity::class.java)
                                inn.putExtra("forum_id", forum_id)
                                startActivity(inn)
                            }
                            // Only the comments included in this response are rendered; the link
                            // above opens the full list in DiscussActivity.
                            for (item in bean.data.forum_discuss) {
                                addView1(item)
                            }
                        } else if (bean.data.forum_discuss_sum.toInt() == 0){
                            pinglunqu.visibility = View.GONE
                            chakan.visibility = View.GONE
                        }

                        //作者信息
                        user_name.text = bean.data.up_user.user_name
                        // Tags are joined with no separator, so tags "a" and "b" show as "ab".
                        var userTag = ""
                        for (item in bean.data.up_user.user_tag) {
                            userTag += item
                        }
                        user_tag.text = userTag
                        head_img.setImageURI("http://forum.example/b" + bean.data.up_user.user_avatar)
                        // Opens the author's page using up_user.user_id.
                        head_img.setOnClickListener {
                            var inn = Intent(context, UserPageActivity::class.java)
                            inn.putExtra("user_id", bean.data.up_user.user_id)
                            startActivity(inn)
                        }

                        //图片还是视频
                        if (bean.data.forum_url_type.equals("0")) {
                            // Image posts hide the video player and show the pager with a position
                            // counter.
                            item_video.visibility = View.GONE
                            pic_space.visibility = View.VISIBLE
                            val dm = context.resources.displayMetrics
                            val layoutParams = img_viewpager.layoutParams
                            layoutParams.width = dm.widthPixels
                            // The height keeps the image aspect ratio at full screen width, using
                            // integer math with multiplication first: width 1080, image 800x600
                            // gives 1080*600/800 = 810.
                            layoutParams.height = dm.widthPixels * bean.data.img_height / bean.data.img_width
                            img_viewpager.layoutParams = layoutParams
                            // Local adapter for the image pager; it shadows the recommendation
                            // adapter field only inside this branch.
                            var adapter = MyViewPagerAdapter(context, bean.data.forum_img_url)
                            img_viewpager.adapter = adapter
                            var all_num = bean.data.forum_img_url.size
                            jishu.visibility = View.VISIBLE
                            // The counter starts at the first page: three images show "1/3".
                            jishu.text = "1/" + all_num
                            // Each reload replaces the listener of the one before.
                            img_viewpager.clearOnPageChangeListeners()
                            img_viewpager.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
                                override fun onPageScrollStateChanged(state: Int) {

                                }

                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                                }

                                override fun onPageSelected(position: Int) {
                                    // Pages are zero-based, so selecting position 2 of 3 shows
                                    // "3/3".
                                    jishu.text = (position+1).toString() + "/" + all_num
                                }
                            })
                        } else {
                            item_video.visibility = View.VISIBLE
                            pic_space.visibility = View.GONE

                            val screenWidth = this@ForumDetilActivity.resources.displayMetrics.widthPixels
                            // A 16:9 box plus one pixel: width 1080 gives 1 + 9720/16 = 1 + 607 =
                            // 608 (integer division).
                            val layoutParams = LinearLayout.LayoutParams(screenWidth, 1 + screenWidth * 9 / 16)
                            item_video.layoutParams = layoutParams
                            item_video.setUrl("http://forum.example/b" + bean.data?.forum_video_url)

                            // A new controller is attached on each load; its thumb view shows the
                            // video cover through Glide.
                            val controller = StandardVideoController(this@ForumDetilActivity)
                            item_video.setVideoController(controller)
                            controller.thumb.scaleType = ImageView.ScaleType.CENTER_CROP
                            Glide.with(context).load("http://forum.example/b" + bean.data?.forum_video_img_url).into(controller.thumb)
                        }

                        //创建时间
                        time.text = bean.data.createtime
                        //文本内容
                        content_text.text = bean.data.forum_title
                        //热评数
                        remark_num.text = bean.data.forum_discuss_sum
                        // The comment count opens the same DiscussActivity screen as the "view
                        // all" link.
                        remark_num.setOnClickListener {
                            var inn = Intent(this@ForumDetilActivity, DiscussActivity::class.java)
                            inn.putExtra("forum_id", forum_id)
                            startActivity(inn)
                        }
                        //收藏数
                        like_num.text = bean.data.collect_sum
                        // The checked state mirrors is_collect == "1" and is what the click
                        // handler below reads.
                        like_num.isChecked = bean.data.is_collect.equals("1")
                        like_num.setOnClickListener {
                            // The branch follows isChecked as it stands when the listener runs.
                            // The bean and the label change at once, without waiting for dianZan's
                            // reply, and both branches send the same request.
                            if (!like_num.isChecked) {
                                dianZan(bean.data.forum_id)
                                bean.data.is_collect = "0"
                                // The count is a string, so it is parsed, adjusted and stored
                                // back: "12" becomes "11" here.
                                bean.data.collect_sum = bean.data.collect_sum.toInt().minus(1).toString()
                                like_num.text = bean.data.collect_sum
                            } else {
                                dianZan(bean.data.forum_id)
                                bean.data.is_collect = "1"
                                // "12" becomes "13" here. Because the bean is updated too, later
                                // taps build on the new count.
                                bean.data.collect_sum = bean.data.collect_sum.toInt().plus(1).toString()
                                like_num.text = bean.data.collect_sum
                            }
                        }
                        //是否已关注
                        item_follow.isChecked = bean.data.up_user.is_follow.equals("1")
                        if (bean.data.up_user.is_follow.equals("1")){
                            item_follow.text = "已关注"
                        }else{
                            item_follow.text = "关注"
                        }
                        //关注btn事件
                        item_follow.setOnClickListener {
                            // Further taps are blocked until onFinish re-enables the button, so
                            // one request at a time is in flight.
                            item_follow.isClickable = false
                            if (!item_follow.isChecked) {
                                // Both branches call addFollowUser with the post's user_id; only
                                // the toast and label set on success differ.
                                ForumMapper.addFollowUser(BaseApplication.getUser(context)!!.user_token,
                                        bean.data.user_id,
                                        object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java,false) {
                                            // Inside this callback, bean is the BaseBean reply,
                                            // not the post data that the surrounding code reads.
                                            override fun onSuccess2Bean(bean: BaseBean) {
                                                Toast.makeText(context, "取消关注", Toast.LENGTH_SHORT).show()
                                                item_follow.text = "关注"
                                            }

                                            override fun onFinish() {
                                                super.onFinish()
                                                // Re-enabling happens in onFinish, not in
                                                // onSuccess2Bean, so a failed request also releases
                                                // the button.
                                                item_follow.isClickable = true
                                            }
                                        })
                            } else {
                                ForumMapper.addFollowUser(BaseApplication.getUser(context)!!.user_token,
                                        bean.data.user_id,
                                        object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java,false) {
                                            override fun onSuccess2Bean(bean: BaseBean) {
                                                item_follow.text = "已关注"
                                            }

                                            override fun onFinish() {
                                                super.onFinish()
                                                item_follow.isClickable = true
                                            }
                                        })
                            }
                        }
                        // The delete button appears only when the poster's token equals the
                        // logged-in user's token.
                        if (bean.data.up_user.user_token.equals(BaseApplication.getUser(this@ForumDetilActivity)!!.user_token)){
                            delete_btn.visibility = View.VISIBLE
                            delete_btn.setOnClickListener {
                                // The dialog cannot be dismissed by tapping outside or by back;
                                // only the two buttons close it.
                                materialDialog = MaterialDialog.Builder(context)
                                        .title("提示")
                                        .content("确认要删除整条笔记?")
                                        .contentColorRes(R.color.textcolor)
                                        .backgroundColorRes(R.color.white)
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .cancelable(false)
                                        .canceledOnTouchOutside(false)
                                        .onPositive { dialog, which ->
                                    ForumMapper.delForum(BaseApplication.getUser(context)!!.user_token,
                                            bean.data.forum_id,
                                            object : OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,false) {
                                                override fun onSuccess2Bean(bean: BaseBean) {
                                                    // The broadcast goes out before this screen closes;
                                                    // it is sent only after the server confirms the
                                                    // deletion.
                                                    setAction()
                                                    finish()
                                                }
                                            })
                                }
                                        .onNegative { dialog, which -> }
                                        .show()
                            }
                        } else{
                            delete_btn.visibility = View.GONE
                        }
                    }
                })
    }

    fun setAction() {
        // An implicit broadcast carrying only the action "finish" and no extras.
        var inn = Intent()
        inn.action = "finish"
        sendBroadcast(inn)
    }
    /**
     * 点赞
     */
    fun dianZan(id :String){
        // The reply is ignored; callers have already changed the collect count and label
        // themselves.
        ForumMapper.addCollectForum(BaseApplication.getUser(this)!!.user_token,
                id,
                object :OkGoStringCallBack<BaseBean>(this,BaseBean::class.java,false){
                    override fun onSuccess2Bean(bean: BaseBean) {
                    }
                })
    }

    /**
     * Builds one comment row from pinglun_item_layout and appends it to pinglunqu; getInfo clears
     * that container before adding rows.
     */
    fun addView1(item : ForumInfoBean.DataBean.ForumDiscussBean) {

        // Inflated with no parent; the row is attached to the container only at the end of this
        // method.
        val layout = LayoutInflater.from(this).inflate(R.layout.pinglun_item_layout, null) as LinearLayout

        val img = layout.findViewById<SimpleDraweeView>(R.id.head_img)
        val user_name = layout.findViewById<TextView>(R.id.user_name)
        val time = layout.findViewById<TextView>(R.id.time)
        val content = layout.findViewById<TextView>(R.id.content)
        val sub_space = layout.findViewById<LinearLayout>(R.id.sub_space)
        val pinglun1 = layout.findViewById<TextView>(R.id.pinglun1)
        val pinglun2 = layout.findViewById<TextView>(R.id.pinglun2)
        val pinglunshu = layout.findViewById<TextView>(R.id.pinglunshu)
        //点击view事件
        layout.setOnClickListener {
            var inn = Intent(this@ForumDetilActivity, DiscussActivity::class.java)
            inn.putExtra("forum_id", forum_id)
            startActivity(inn)
        }
        pinglunshu.setOnClickListener {
            var inn = Intent(this@ForumDetilActivity, DiscussActivity::class.java)
            inn.putExtra("forum_id", forum_id)
            startActivity(inn)
        }

        img.setImageURI("http://forum.example/b" + item.user_avatar)
        user_name.text = item.user_name
        time.text = item.createtime
        content.text = item.content
        //初始化子评论
        if (item.children_list.size == 0){
            sub_space.visibility = View.GONE
        } else if (item.children_list.size == 1){
            pinglunshu.visibility = View.GONE
            sub_space.visibility = View.VISIBLE
            pinglun2.visibility = View.GONE
            pinglun1.text = item.children_list[0].user_name + ":   " + item.children_list[0].content
            pinglunshu.text = "查看" + item.children_list.size.toString() + "条回复"
        } else if (item.children_list.size >= 2){
            pinglunshu.visibility = View.VISIBLE
            sub_space.visibility = View.VISIBLE
            pinglun1.visibility = View.VISIBLE
            pinglun2.visibility = View.VISIBLE
            pinglun1.text = item.children_list[0].user_name + ":   " + item.children_list[0].content
            pinglun2.text = item.children_list[1].user_name + ":   " + item.children_list[1].content
            pinglunshu.text = "查看" + item.children_list.size.toString() + "条回复"
        }

        pinglunqu.addView(layout)
    }

    override fun onBackPressed() {
        // Back is passed on in order: first to Jzvd, then to item_video, and the activity closes
        // only when neither handles it. The && stops at the first one that returns true.
        if (!Jzvd.backPress() && !item_video.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases every Jzvd player as well as item_video, so nothing keeps playing after the
        // screen leaves the foreground.
        Jzvd.releaseAllVideos()
        // onResume loads the post again, which sets the video up anew.
        item_video.release()
    }

}
