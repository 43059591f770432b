/*
 * A PagerAdapter whose pages are image views built on demand. Each page is a new view for one
 * path; it is added to the container and returned as its own key, so isViewFromObject compares
 * identity and destroyItem removes that same view.
 */
package com.fenroren.kazuo.activity.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView

/**
 * One page a picture path of the post, loaded from the image host.
 */
open class MyViewPagerAdapter2(val context: Context, val urls: List<String>) : PagerAdapter() {

    override fun getCount(): Int = urls.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val img = SimpleDraweeView(context)
        // The host prefix is added here, so callers and subclasses pass bare paths, not full URLs.
        img.setImageURI("http://jiazuo.example/b" + urls[position])
        container.addView(img)
        return img
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
