/*
 * A ViewModelProvider.Factory that builds a HomeDetailDreamViewModel from the fragment's Kodein
 * container whatever class is requested. The argument given at construction is passed into the
 * binding.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import app.viewmodel.HomeDetailDreamViewModel

class HomeDetailDreamViewModelFactory(
    private val fragment: Fragment,
    private val argument: Any?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast throws ClassCastException unless the fragment is DIAware.
        val diAware: DIAware = fragment as DIAware
        val direct: DirectDI = diAware.direct
        // The lookup is keyed by HomeDetailDreamViewModelToken's captured type, so the binding
        // must use that same generic type.
        return direct.directDI.Provider<HomeDetailDreamViewModel>(
            GenericJVMTypeTokenDelegate(
                typeToken(HomeDetailDreamViewModelToken().superType) as JVMTypeToken<HomeDetailDreamViewModel>,
                HomeDetailDreamViewModel::class.java
            ),
            argument
        ).invoke() as T
    }
}
