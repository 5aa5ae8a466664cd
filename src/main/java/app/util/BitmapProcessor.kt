package app.util

import android.graphics.Bitmap

/**
 * Readies a picked picture for a round avatar: the largest centred square of it, which
 * createCircleBitmap crops to a circle.
 */
object BitmapProcessor {
    fun process(bitmap: Bitmap): Bitmap {
        val side = minOf(bitmap.width, bitmap.height)
        return Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
    }
}
