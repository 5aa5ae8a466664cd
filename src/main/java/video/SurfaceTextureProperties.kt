/*
 * Weakly held surface texture plus size and timestamp, defaulting to null and zero.
 */
package video

import android.graphics.SurfaceTexture
import java.lang.ref.WeakReference

data class SurfaceTextureProperties(val surfaceTexture: WeakReference<SurfaceTexture>? = null, val width: Int = 0, val height: Int = 0, val timestamp: Long = 0L)
