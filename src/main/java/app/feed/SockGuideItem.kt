/*
 * Describes one guide tile: a title string resource, an image drawable resource, and the
 * navigation event shown full screen when the tile is tapped.
 */
package app.feed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.flow.state.NavigationEvent

data class SockGuideItem(
    @StringRes val titleResId: Int,
    @DrawableRes val imageResId: Int,
    val fullScreenNavigationScreen: NavigationEvent
) {
    /**
     * The label and field names printed here differ from the property names.
     */
    override fun toString(): String =
        "DreamSockBasicsGuideType(guideTitleStringResId=$titleResId, imageDrawableResId=$imageResId, fullScreenNavigationScreen=$fullScreenNavigationScreen)"
}
