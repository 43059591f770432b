/*
 * Shows a tabbed shop screen whose tabs come from the server. The header buttons open CarActivity
 * and SearchShangpingActivity, and FragmentMapper.getTagList is requested each time the view is
 * created. When the answer arrives and the view still exists, initTab links the TabLayout and
 * ViewPager both ways. It adds one custom-view tab and one ShopFragment per tag, and installs a
 * FragmentPagerAdapter over fragmentList. The selected tab's text is drawn at 18 sp bold, the
 * others at 14 sp normal.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.CarActivity
import com.fenroren.kazuo.activity.activity.SearchShangpingActivity
import com.fenroren.kazuo.activity.bean.TypeBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import npay.npay.yinmengyuan.mapper.FragmentMapper

class BFragment : Fragment() {
    /**
     * One ShopFragment per tag, in the same order as the tabs. The pager reads it by position, so
     * a list index must match its tab index.
     */
    private var fragmentList: MutableList<Fragment> = ArrayList()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_b, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.gouwuche).setOnClickListener {
            val inn = Intent(this@BFragment.context, CarActivity::class.java)
            startActivity(inn)
        }
        requireView().findViewById<RelativeLayout>(R.id.search_bar).setOnClickListener {
            val inn = Intent(this@BFragment.context, SearchShangpingActivity::class.java)
            startActivity(inn)
        }
        // Needs a stored user, or the !! throws.
        FragmentMapper.getTagList(BaseApplication.getUser(context!!)!!.user_token, object : OkGoStringCallBack<TypeBean>(context!!, TypeBean::class.java, false) {
            override fun onSuccess2Bean(bean: TypeBean) {
                // The view is gone when the screen was left before the answer came.
                if (this@BFragment.view != null) initTab(bean.data)
            }
        })
    }


    private fun initTab(data: List<TypeBean.DataBean>) {
        // When a page is swiped in, the matching tab's indicator moves and the tab is selected.
        // Selecting it calls onTabSelected, which sets the pager to that same position.
        requireView().findViewById<ViewPager>(R.id.home_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<TabLayout>(R.id.tab_id).setScrollPosition(position, 0f, true)
                requireView().findViewById<TabLayout>(R.id.tab_id).getTabAt(position)?.select()
            }

        })
        requireView().findViewById<TabLayout>(R.id.tab_id).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs added in initTab already have a custom view. This check inflates one for
                // any tab that lacks it, so the !! below holds.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val customView = tab.customView!!
                val textView = customView.findViewById<TextView>(R.id.text111)
                // Gives the custom text the TabLayout's tabTextColors state list.
                textView.setTextColor(requireView().findViewById<TabLayout>(R.id.tab_id).tabTextColors)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                textView.setTypeface(Typeface.DEFAULT_BOLD)
                // A tab tap moves the pager to the page with the same index.
                requireView().findViewById<ViewPager>(R.id.home_vp).setCurrentItem(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val customView = tab.customView!!
                val textView = customView.findViewById<TextView>(R.id.text111)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView.setTypeface(Typeface.DEFAULT)
            }
        })

        // Emptied before refilling, so getItem positions start at 0 for the first tag.
        fragmentList.clear()
        for (x in data) {
            val tab = requireView().findViewById<TabLayout>(R.id.tab_id).newTab()
            // Same layout as in the listeners, so R.id.text111 is found there too.
            val inflate = View.inflate(context, R.layout.custom_tab_layout_text, null)
            val textView = inflate.findViewById<TextView>(R.id.text111)
            textView.setText(x.name)
            tab.setCustomView(inflate)
            // The first tab added to an empty TabLayout becomes selected, so the listener above
            // styles it 18 sp bold.
            requireView().findViewById<TabLayout>(R.id.tab_id).addTab(tab)

            val subFragment = ShopFragment()
            val m = Bundle()
            // Each ShopFragment receives its tag's id under "key".
            m.putString("key", x.id)
            subFragment.arguments = m
            fragmentList.add(subFragment)
        }

        // getItem hands out entries of fragmentList, and getCount follows its size.
        val mAdapter1 = object : FragmentPagerAdapter(childFragmentManager) {
            //获取每个Item
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            //Item的数目
            override fun getCount(): Int {
                return fragmentList.size
            }
        }
        // Keeps one page on each side of the current one alive.
        requireView().findViewById<ViewPager>(R.id.home_vp).offscreenPageLimit = 1
        requireView().findViewById<ViewPager>(R.id.home_vp).adapter = mAdapter1
    }




}
