/*
 * Builds the view model through the fragment's Kodein container, asking for a HomeViewModel2 under
 * the given tag.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.home.HomeViewModel2
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.generic

class HomeGlobalViewModelFactory(private val fragment: Fragment, private val tag: Any?): ViewModelProvider.Factory {
    /**
     * The requested modelClass is ignored and the result is cast unchecked to T. The fragment must
     * implement DIAware, or the cast throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return (fragment as DIAware).direct.directDI
            .Provider(generic<HomeViewModel2>(), tag).invoke() as T
    }

}
