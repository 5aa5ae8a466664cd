/*
 * Returns the global_app_warning_color resource from the given context, read on each invocation.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import com.galbelia.sleep.R

internal class WarningColorSupplier(private val context: Context) : () -> Int {
    override fun invoke(): Int = context.getColor(R.color.global_app_warning_color)
}
