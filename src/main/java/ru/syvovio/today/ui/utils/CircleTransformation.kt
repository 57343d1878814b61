/*
 * Glide transformation that crops the centered square of a bitmap and paints it as an anti-aliased
 * circle onto a square ARGB bitmap, taken from the pool when one is available.
 */
package ru.syvovio.today.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class CircleTransformation(context: Context) : BitmapTransformation(context) {

    override fun transform(
        pool: BitmapPool?,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The output side is the shorter source side, and outWidth and outHeight are not used; for
        // 300x200, size is 200, x is 50 and y is 0.
        val size = Math.min(toTransform.width, toTransform.height)
        val x = (toTransform.width - size) / 2
        val y = (toTransform.height - size) / 2
        val squared = Bitmap.createBitmap(toTransform, x, y, size, size)
        // A new bitmap is created when no pool is given or the pool returns null.
        val result = pool?.get(size, size, Bitmap.Config.ARGB_8888)
            ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val r = size / 2f
        // The radius is half the side and the center is (r, r), so the circle touches all four
        // edges.
        canvas.drawCircle(r, r, r, paint)
        return result
    }

    /**
     * Glide uses this as the cache key, so every instance shares it.
     */
    override fun getId(): String {
        return "circle"
    }
}
