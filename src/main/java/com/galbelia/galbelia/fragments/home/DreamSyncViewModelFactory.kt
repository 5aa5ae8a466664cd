/*
 * A ViewModelProvider.Factory that ignores the requested class and asks the fragment's Kodein
 * container for a DreamSyncViewModel. The stored argument is passed to the factory binding that
 * builds it.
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
import app.viewmodel.DreamSyncViewModel

class DreamSyncViewModelFactory(
    private val fragment: Fragment,
    private val argument: Any?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The fragment must implement DIAware, or this cast throws ClassCastException.
        val diAware: DIAware = fragment as DIAware
        val direct: DirectDI = diAware.direct
        // The generic type from DreamSyncViewModelToken keys the lookup, so it must match how the
        // view model is bound.
        return direct.directDI.Provider<DreamSyncViewModel>(
            GenericJVMTypeTokenDelegate(
                typeToken(DreamSyncViewModelToken().superType) as JVMTypeToken<DreamSyncViewModel>,
                DreamSyncViewModel::class.java
            ),
            argument
        ).invoke() as T
    }
}
