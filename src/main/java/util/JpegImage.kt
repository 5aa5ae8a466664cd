package util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * A picture on its way to an upload as JPEG bytes.
 */
class JpegImage(val bitmap: Bitmap)

fun Bitmap.toJpeg(): JpegImage = JpegImage(this)

/**
 * Scales the picture down, keeping its proportions, so its longer side is at most maxSide pixels;
 * a smaller picture is kept as it is.
 */
fun JpegImage.resize(maxSide: Int): JpegImage {
    val longer = maxOf(bitmap.width, bitmap.height)
    if (longer <= maxSide) return this
    val scale = maxSide.toDouble() / longer
    val width = maxOf(1, (bitmap.width * scale).toInt())
    val height = maxOf(1, (bitmap.height * scale).toInt())
    return JpegImage(Bitmap.createScaledBitmap(bitmap, width, height, true))
}

fun JpegImage.toByteArray(quality: Int = 90): ByteArray =
    ByteArrayOutputStream().use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        out.toByteArray()
    }

/**
 * Now, in epoch seconds (the database's time form).
 */
fun timestamp(): Double = System.currentTimeMillis() / 1000.0
