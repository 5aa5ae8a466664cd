/*
 * Turns the inflated calendar pager layout into its generated view binding for the fragment's
 * viewBinding.
 */
package com.galbelia.galbelia.fragments.calendar

import android.view.View
import app.databinding.FragmentCalendarViewPagerBinding

internal object ViewPagerBinder : (View) -> FragmentCalendarViewPagerBinding {
    override fun invoke(layout: View) = FragmentCalendarViewPagerBinding.bind(layout)
}
