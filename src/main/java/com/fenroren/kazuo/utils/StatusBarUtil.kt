/*
 * Colours the status bar from a colour resource on API 21 and above; older devices keep theirs.
 */
package com.fenroren.kazuo.utils

import android.app.Activity
import android.os.Build

object StatusBarUtil {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorId: Int) {
        if (Build.VERSION.SDK_INT >= 21) {
            // colorId is a resource id, resolved here to an ARGB value.
            activity.window.statusBarColor = activity.resources.getColor(colorId)
        }
    }
}
