/*
 * Reuses the parent's image page and adds only a click listener. The whole path list and the
 * tapped index go to ImageBrowseActivity as the "imgs" and "position" extras.
 */
package com.fenroren.kazuo.activity.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.fenroren.kazuo.activity.activity.ImageBrowseActivity

/**
 * A post's picture pages; a tap opens them full screen at that picture.
 */
class MyViewPagerAdapter(context: Context, urls: List<String>) : MyViewPagerAdapter2(context, urls) {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position) as View
        page.setOnClickListener {
            val inn = Intent(context, ImageBrowseActivity::class.java)
            // Copied into an ArrayList because this extra requires an ArrayList, while urls is a
            // read-only List; the paths are passed without the host prefix.
            inn.putStringArrayListExtra("imgs", ArrayList(urls))
            inn.putExtra("position", position)
            context.startActivity(inn)
        }
        return page
    }
}
