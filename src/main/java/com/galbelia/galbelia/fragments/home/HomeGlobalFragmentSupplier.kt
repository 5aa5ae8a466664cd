/*
 * Wraps an existing fragment as a function that returns that same instance on every call.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

class HomeGlobalFragmentSupplier(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}
