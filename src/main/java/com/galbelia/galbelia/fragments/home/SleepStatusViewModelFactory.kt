/*
 * Factory that takes a SleepStatusViewModel from the owning fragment's Kodein container rather
 * than constructing one itself.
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
import app.home.SleepStatusViewModel

// Resolves the view model from the fragment's DI container, using arg as the binding tag.
internal class SleepStatusViewModelFactory(private val fragment: Fragment, private val arg: Any?) : ViewModelProvider.Factory {
    /**
     * The modelClass argument is never read. The token comes from
     * SleepStatusViewModelTypeReference's captured generic supertype together with the raw class,
     * and the instance is cast unchecked to T. The fragment must implement DIAware, or the first
     * cast throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ((fragment as DIAware).direct.directDI.Provider(
                    GenericJVMTypeTokenDelegate(typeToken(SleepStatusViewModelTypeReference().superType) as JVMTypeToken<SleepStatusViewModel>, SleepStatusViewModel::class.java),
                    arg
            ).invoke() as T)
}
