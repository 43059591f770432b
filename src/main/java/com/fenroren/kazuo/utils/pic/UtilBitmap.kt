/*
 * Blurs an ImageView's picture in place by shrinking it, averaging neighbours and painting a tint
 * over the result.
 */
package com.fenroren.kazuo.utils.pic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

object UtilBitmap {
    /**
     * Blurs the bitmap that the view shows (a box blur of the given radius on a quarter-size copy)
     * and tints it with color.
     */
    fun blurImageView(context: Context, img: ImageView, radius: Float, color: Int) {
        // Returns without change when the view shows no bitmap drawable.
        val source = (img.drawable as? BitmapDrawable)?.bitmap ?: return
        // A 400x300 source becomes 100x75; max keeps a tiny side at 1 pixel.
        val small = Bitmap.createScaledBitmap(source, Math.max(source.width / 4, 1), Math.max(source.height / 4, 1), true)
        // The radius shrinks with the image: 10 becomes 2, and anything under 8 becomes 1.
        val blurred = boxBlur(small, Math.max((radius / 4).toInt(), 1))
        // drawColor blends over the pixels, so the tint's alpha sets its strength; the bitmap from
        // boxBlur is mutable, which Canvas needs.
        Canvas(blurred).drawColor(color)
        img.setImageBitmap(blurred)
    }

    private fun boxBlur(bitmap: Bitmap, r: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)
        val out = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
            // The window is clipped at the edges and n counts only the pixels inside, so a corner
            // with r=1 averages 4.
            for (yy in Math.max(0, y - r)..Math.min(h - 1, y + r)) for (xx in Math.max(0, x - r)..Math.min(w - 1, x + r)) {
                val p = pix[yy * w + xx]
                // ushr keeps alpha unsigned; shr would turn an alpha of 255 negative.
                a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
            }
            out[y * w + x] = (a / n shl 24) or (red / n shl 16) or (g / n shl 8) or (b / n)
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(out, 0, w, 0, 0, w, h) }
    }
}
