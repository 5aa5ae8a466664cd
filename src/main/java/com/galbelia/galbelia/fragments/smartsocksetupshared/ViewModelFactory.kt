/*
 * Builds the SetupViewModel for a fragment by resolving it from the fragment's Kodein container,
 * with arg used as the binding tag, and casts the instance to the requested type T.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import app.viewmodel.SetupViewModel

class ViewModelFactory(
    private val fragment: Fragment,
    private val arg: Any?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast throws ClassCastException unless the fragment implements DIAware.
        val directDI = (fragment as DIAware).direct.directDI
        // arg is passed to Kodein as the binding tag
        val token = typeToken((object : TypeReference<SetupViewModel>() {}).superType) as JVMTypeToken<SetupViewModel>
        return directDI.Provider(GenericJVMTypeTokenDelegate(token, SetupViewModel::class.java), arg).invoke() as T
    }
}
