/*
 * Function object handing back one fixed fragment each time it is invoked.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

internal class HostFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
