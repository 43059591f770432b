/*
 * Converts dp to whole pixels, rounding: 1.5dp at density 3 gives 5.
 */
package com.fenroren.kazuo.utils

import android.content.Context

fun dip2px(context: Context, dpValue: Float): Int {
    return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
