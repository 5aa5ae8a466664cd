/*
 * Function object that always returns the one fragment passed to its constructor.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

internal class ParentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
