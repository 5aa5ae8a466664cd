/*
 * Maps each inbox message subtype to the feed category that the guide adapter uses as its row type
 * and sort key. Also adds a helper that paints a view with a two-color vertical gradient.
 */
package app.feed

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import com.leanplum.appinbox.InboxMessage

val InboxMessage.guideViewType: FeedCategory
    get() = when (this) {
        is InboxMessage.Article -> FeedCategory.Articles
        is InboxMessage.Promo -> FeedCategory.Promo
        is InboxMessage.PromoWithImage -> FeedCategory.ImagePromo
        is InboxMessage.Featured -> FeedCategory.Featured
        is InboxMessage.NpsSurvey -> FeedCategory.NpsSurvey
        is InboxMessage.DeviceBasics -> FeedCategory.DeviceBasics
        is InboxMessage.Education -> FeedCategory.Education
        is InboxMessage.DreamSockUpgrade -> FeedCategory.DreamSockUpgradeAvailable
    }

fun View.setGradientBackground(@ColorInt topColor: Int, @ColorInt bottomColor: Int) {
    val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(topColor, bottomColor)).apply {
        // An exception while setting the shape or gradient type is printed, and the drawable is
        // still set as the background.
        try {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    setBackground(drawable)
}
