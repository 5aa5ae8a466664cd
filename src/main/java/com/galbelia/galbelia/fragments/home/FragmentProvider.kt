/*
 * Function object that returns the same wrapped fragment each time it is invoked.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
