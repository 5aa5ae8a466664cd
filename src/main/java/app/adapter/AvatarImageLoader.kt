/*
 * Loads an avatar Uri into a child row's image, circle-cropped, with the small baby-face
 * placeholder shown while loading and when loading fails.
 */
package app.adapter

import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galbelia.sleep.R

/**
 * Also usable as a plain (Uri?) -> Unit callback, since invoke only forwards to loadImage.
 */
class AvatarImageLoader(private val holder: ChildSelectAdapter.ChildViewHolder) : (Uri?) -> Unit {
    override fun invoke(it: Uri?) {
        loadImage(it)
    }

    fun loadImage(it: Uri?) {
        Glide.with(holder.imageView)
            .load(it)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_babyface_placeholder_small)
            .error(R.drawable.ic_babyface_placeholder_small)
            .into(holder.imageView)
    }
}
