/*
 * Factory that takes a CameraControlViewModel from the owning fragment's Kodein container rather
 * than constructing one itself.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galbelia.galbelia.ui.CameraControlViewModel
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

// Resolves the view model from the fragment's DI container, using arg as the binding tag.
internal class CameraControlViewModelFactory(private val fragment: Fragment, private val arg: Any?) : ViewModelProvider.Factory {
    /**
     * The modelClass argument is never read. The type token comes from the generic supertype
     * captured by CameraControlViewModelTypeReference and is paired with the raw class. The
     * resolved instance is then cast unchecked to T. The fragment must implement DIAware, or the
     * first cast throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ((fragment as DIAware).direct.directDI.Provider(
            GenericJVMTypeTokenDelegate(typeToken(CameraControlViewModelTypeReference().superType) as JVMTypeToken<CameraControlViewModel>, CameraControlViewModel::class.java),
            arg
    ).invoke() as T)
}
