/*
 * Returns the double_dash string resource from the given context, looked up on each invocation.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import com.galbelia.sleep.R

internal class UndeterminedTextSupplier(private val context: Context) : () -> String {
    override fun invoke(): String = context.getString(R.string.double_dash)
}
