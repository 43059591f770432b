/*
 * Swipeable viewer over the image URLs in the "imgs" extra, opening at the "position" extra
 * (default 0); MyViewPagerAdapter2 renders each page.
 */
package com.fenroren.kazuo.activity.activity

import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.adapter.MyViewPagerAdapter2

import kotlinx.android.synthetic.main.activity_image_browse.*

import npay.npay.yinmengyuan.base.BaseActivity

class ImageBrowseActivity : BaseActivity() {

    private var position: Int = 0

    private var imgs: List<String> = ArrayList()

    override fun setLayoutId(): Int = R.layout.activity_image_browse

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("")
        position = intent.getIntExtra("position", 0)
        imgs = intent.getStringArrayListExtra("imgs")
        // Two pages on each side stay loaded, so nearby images are ready when swiping.
        search_viewpager.setOffscreenPageLimit(2)
        val adapter = MyViewPagerAdapter2(this, imgs)
        search_viewpager.setAdapter(adapter)
        search_viewpager.setCurrentItem(position)
    }
}
