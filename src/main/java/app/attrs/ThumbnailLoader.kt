/*
 * Loads event thumbnails into image views with Glide and adapts Glide bitmap requests to a plain
 * callback. loadThumbnail builds the URL from endpoint and eventName and passes it through
 * LoopbackRedirect.rewrite. It attaches bearer headers through GlideUrl and shows the same
 * placeholder while loading and on error.
 */
package app.attrs

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.galbelia.sleep.R
import server.LoopbackRedirect

fun loadThumbnail(
    imageView: ImageView,
    eventName: String,
    token: String?,
    endpoint: String?,
) {
    val request = "https://accounts$endpoint.cloudsvc.example/v2/$eventName/thumbnail"
    // The lambda serves as GlideUrl's header source, so authHeaders runs when Glide requests
    // headers rather than here.
    val glideUrl = GlideUrl(LoopbackRedirect.rewrite(request)) { authHeaders(token) }
    Glide
        .with(imageView)
        .load(glideUrl)
        .placeholder(R.drawable.clip_thumbnail_placeholder)
        .error(R.drawable.clip_thumbnail_placeholder)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(imageView)
        .clearOnDetach()
}

/**
 * Loads at original size; onResult gets (false, null) on failure and (true, bitmap) on success.
 */
fun RequestBuilder<Bitmap>.toBitmapCallback(onResult: (Boolean, Bitmap?) -> Unit) {
    into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            onResult(false, null)
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?,
        ) {
            onResult(true, resource)
        }
    })
}

/**
 * A null token is written into the header as the text null.
 */
private fun authHeaders(token: String?): Map<String, String> {
    return mapOf(
        "Authorization" to "Bearer $token",
        "Accept" to "image/jpeg",
    )
}
