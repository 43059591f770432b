package com.fenroren.kazuo.utils.pic

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

object UtilScreenCapture {
    /**
     * A bitmap of the window as it is drawn now.
     */
    fun getDrawing(activity: Activity): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(Math.max(view.width, 1), Math.max(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
