/*
 * Returns the theme's colorOnSurface color for the given context, resolved on each invocation.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import com.galbelia.sleep.R
import app.ui.DialogUtils

internal class TextColorSupplier(private val context: Context) : () -> Int {
    override fun invoke(): Int = DialogUtils.getThemeColor(context, R.attr.colorOnSurface)
}
