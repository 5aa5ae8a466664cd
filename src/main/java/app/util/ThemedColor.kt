package app.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/**
 * A color resource as the given theme resolves it.
 */
@ColorInt
fun themedColor(context: Context, @ColorRes id: Int, theme: Resources.Theme?): Int =
    ResourcesCompat.getColor(context.resources, id, theme)
