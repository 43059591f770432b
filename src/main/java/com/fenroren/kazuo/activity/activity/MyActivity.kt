/*
 * Hosts the main screen: a ViewPager of five fragments driven by a bottom tab strip, plus a centre
 * button that opens a full-screen blurred popup with two publishing choices. The fragment list and
 * the three tab lists are matched by index, and tab clicks and page swipes each update the other
 * so both stay on the same position. Back-key handling gives feed videos the first chance at a
 * press, then asks for a second press within one second before closing. Videos are released
 * whenever the activity pauses.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import cn.jzvd.Jzvd
import com.example.zhouwei.library.CustomPopWindow
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.adapter.MyFragmentPagerAdapter
import com.fenroren.kazuo.activity.entity.TabEntity
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.pic.UtilBitmap
import com.fenroren.kazuo.utils.pic.UtilScreenCapture
import kotlinx.android.synthetic.main.activity_my.*
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.fragment.AFragment
import npay.npay.yinmengyuan.fragment.fragment.BFragment
import npay.npay.yinmengyuan.fragment.fragment.CFragment
import npay.npay.yinmengyuan.fragment.fragment.DFragment
import npay.npay.yinmengyuan.fragment.fragment.EmptyFragment

class MyActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_my
    }

    /**
     * The order fixes the page index of each fragment and must match tabbarTitles,
     * tabbarSelectImgs and tabbarImgs; index 2 is an EmptyFragment under the centre tab.
     */
    private var fragmentList = mutableListOf<Fragment>()
    private val fragment_num = 5

    /**
     * Blank titles make the tabs icon-only, and this list's size sets how many tab entities are
     * built.
     */
    private val tabbarTitles = listOf(" ", " ", " ", " ", " ")
    /**
     * R.mipmap.mid appears in both icon lists, so the centre tab looks the same whether selected
     * or not.
     */
    private val tabbarSelectImgs = listOf(R.mipmap.a2, R.mipmap.b2, R.mipmap.mid, R.mipmap.c2, R.mipmap.d2)
    private val tabbarImgs = listOf(R.mipmap.a1, R.mipmap.b1, R.mipmap.mid, R.mipmap.c1, R.mipmap.d1)

    private val mTabEntities = ArrayList<CustomTabEntity>()//tab entity
    override fun startAction() {
        Log.e("asd", "MyActivity startAction");
        // A height of 0 collapses the toolbar while keeping it in the layout.
        var lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        findViewById<Toolbar>(R.id.toolbar).layoutParams = lp
        initFragmentList()
        setSlidingTabsAndViewPager()
        // Applies the toolbar rule for the first page, which the pager shows on start.
        setTabbarSelect(0)
        mid.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                showPop()
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        var go=intent!!.getBooleanExtra("go",false)
        // Only an intent carrying go=true acts: it opens MyOrderActivity and finishes this screen,
        // and other intents change nothing.
        if(go){
            var inn=Intent(this,MyOrderActivity::class.java)
            startActivity(inn)
            finish()
        }
    }

    private fun initFragmentList() {
        val aFragment = AFragment()
        val bFragment = BFragment()
        val emptyFragment = EmptyFragment()
        val cFragment = CFragment()
        val dFragment = DFragment()


        fragmentList.add(aFragment)
        fragmentList.add(bFragment)
        fragmentList.add(emptyFragment)
        fragmentList.add(cFragment)
        fragmentList.add(dFragment)
    }

    private fun setSlidingTabsAndViewPager() {
        viewpager.setOffscreenPageLimit(40)
        val fragmentPagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragmentList)
        // With five pages and a limit of 5, every page lies within four of any other, so all
        // fragments stay created while swiping.
        viewpager.setOffscreenPageLimit(fragment_num)
        viewpager.setAdapter(fragmentPagerAdapter)
        for (i in 0 until tabbarTitles.size) {
            mTabEntities.add(TabEntity(tabbarTitles[i], tabbarSelectImgs[i], tabbarImgs[i]))
        }
        sliding_tabs.setTabData(mTabEntities)
        sliding_tabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                setTabbarSelect(position)

                // Passing false switches the page without the scroll animation.
                viewpager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {//滑动暂停的时候调用 然后保证tab选择为当前item
                // Keeps the tab strip in step when the user swipes instead of tapping.
                sliding_tabs.setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


    }

    /**
     * Switches pages with animation; onPageSelected then moves the tab strip to match.
     */
    fun slidingtabscurrentTab(i: Int) {

        viewpager.setCurrentItem(i)
    }

    /**
     * Only position 0 hides the toolbar; other positions leave its visibility as it is.
     */
    fun setTabbarSelect(position: Int) {

        when (position) {
            0 ->
                findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        }
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private var exitTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            // A feed video in full screen takes the press first and leaves full screen.
            if (BaseApplication.videoMap.values.any { it.onBackPressed() }) return true
            // For example, a press at time t shows the toast. A second press 800 ms later
            // finishes, but one 1500 ms later shows the toast again and restarts the window. Both
            // branches return true, so the back key is consumed either way.
            if (System.currentTimeMillis() - exitTime > 1000) {
                Toast.makeText(applicationContext, "再按一次关闭应用", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            true
        } else super.onKeyDown(keyCode, event)
    }

    //    视屏被点击返回键回到本身时调用
    override fun onBackPressed() {
        // Jzvd.backPress returns true when a player took the press, such as by leaving full
        // screen; only otherwise does the activity's default back run.
        if (!Jzvd.backPress()) {
            super.onBackPressed()
        }
    }

    //    视屏来自于其他acyivity  返回的时候停止播放
    override fun onPause() {
        super.onPause()
        // Stops every player when this activity pauses, so playback does not continue behind
        // whatever covers it.
        Jzvd.releaseAllVideos()

    }

    fun showdot(num:Int) {
        // The badge goes on tab index 3, the fourth tab, which shows the CFragment page; the
        // margin call shifts it relative to the icon.
        sliding_tabs.showMsg(3,num)
        sliding_tabs.setMsgMargin(3,-5F,5F)
    }
    fun dismissdot(){
        sliding_tabs.hideMsg(3)
    }

    /**
     * Assigned at the end of showPop; the popup's click listeners read it only when tapped, by
     * which time the window exists.
     */
    lateinit var mCustomPopWindow: CustomPopWindow

    fun showPop() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_full_layout, null)
        val quanbu = contentView.findViewById<ImageView>(R.id.bg_pop)

//获取屏幕的bitmap,先模糊,然后再透明度0.5
        var bit = UtilScreenCapture.getDrawing(this)
        // The screenshot is taken before the popup opens, so the blurred backdrop shows the page
        // currently on screen.
        quanbu.setImageBitmap(bit)
        UtilBitmap.blurImageView(this, quanbu, 25F, Color.parseColor("#80090C30"))

        var tupian = contentView.findViewById<ImageView>(R.id.tupian)
        var shiping = contentView.findViewById<ImageView>(R.id.shiping)
        var pop_close = contentView.findViewById<ImageView>(R.id.pop_close)

        pop_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mCustomPopWindow.dissmiss()
            }
        })
        // Each choice opens its publishing screen and closes the popup: tupian leads to
        // PublicActivity and shiping to PublicVActivity.
        tupian.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var inn = Intent(this@MyActivity, PublicActivity::class.java)
                startActivity(inn)
                mCustomPopWindow.dissmiss()
            }
        })
        shiping.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var inn = Intent(this@MyActivity, PublicVActivity::class.java)
                startActivity(inn)
                mCustomPopWindow.dissmiss()
            }
        })
        //创建并显示popWindow
        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(point)
    }

}
