/*
 * Function object that returns the same wrapped fragment on every invocation.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

internal class ActivityFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
