/*
 * Factory that takes a HomeViewModel from the owning fragment's Kodein container rather than
 * constructing one itself.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import app.home.HomeViewModel

// Resolves the view model from the fragment's DI container, using arg as the binding tag.
internal class HomeViewModelFactory(private val fragment: Fragment, private val arg: Any?) : ViewModelProvider.Factory {
    /**
     * The modelClass argument is ignored. The token is built from HomeViewModelTypeReference's
     * captured supertype plus the raw class, and the result is cast unchecked to T. The fragment
     * must implement DIAware, or the cast throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ((fragment as DIAware).direct.directDI.Provider(
                    GenericJVMTypeTokenDelegate(typeToken(HomeViewModelTypeReference().superType) as JVMTypeToken<HomeViewModel>, HomeViewModel::class.java),
                    arg
            ).invoke() as T)
}
