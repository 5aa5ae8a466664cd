/*
 * Builds ChildProfileNewViewModel from the Kodein container of the given fragment, which must
 * implement DIAware or the cast fails. modelClass is ignored, so every request produces this one
 * view model, looked up with the given tag and cast to T.
 */
package com.galbelia.galbelia.fragments.childprofile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import viewmodels.ChildProfileNewViewModel

class ViewModelFactory(private val fragment: Fragment, private val tag: Any?): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val directDI = (fragment as DIAware).direct.directDI
        // The anonymous TypeReference subclass captures the full type as a token for the provider
        // lookup.
        val token = typeToken(object : TypeReference<ChildProfileNewViewModel>() {}.superType)
                as JVMTypeToken<ChildProfileNewViewModel>
        return directDI.Provider(GenericJVMTypeTokenDelegate(token, ChildProfileNewViewModel::class.java), tag)
            .invoke() as T
    }
}
