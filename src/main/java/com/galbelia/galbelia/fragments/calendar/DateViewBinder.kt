/*
 * Turns an inflated calendar-week layout into its generated view binding for viewBinding.
 */
package com.galbelia.galbelia.fragments.calendar

import android.view.View
import app.databinding.CalendarWeekBinding as DateViewBinding

internal object DateViewBinder : (View) -> DateViewBinding {
    override fun invoke(layout: View) = DateViewBinding.bind(layout)
}
