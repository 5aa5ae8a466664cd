/*
 * Function object that returns the single fragment it was constructed with.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

internal class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
