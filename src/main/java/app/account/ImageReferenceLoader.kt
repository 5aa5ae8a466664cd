package app.account

import com.galbelia.owletcore.firebase.GifReference
import com.galbelia.owletcore.firebase.Reference

/**
 * Download URLs of the images the screens show: a child's latest avatar and the setup GIFs.
 * AvatarUrlRepository implements it over Firebase Storage; null when there is none.
 */
interface ImageReferenceLoader {
    suspend fun getGifUrl(gifReference: GifReference): String?

    /** The setup screens' name for [getGifUrl]. */
    suspend fun load(gifReference: GifReference): String? = getGifUrl(gifReference)

    suspend fun getAvatarUrl(monitoree: Reference.Monitoree): String?
}
