package com.galbelia.galbelia.fragments.education

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import app.viewmodel.WellnessAlertViewModel

/**
 * Factory that obtains the view model from the fragment's DI container.
 */
class ViewModelFactory(
    private val fragment: Fragment,
    private val arg: Any?
) : ViewModelProvider.Factory {
    /**
     * The factory always builds WellnessAlertViewModel whatever modelClass asks for, so the
     * cast to T only holds for that class or a supertype.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The fragment must implement DIAware, or this cast throws ClassCastException.
        val direct = (fragment as DIAware).direct
        val directDI = direct.directDI
        val token = typeToken(ViewModelTypeRef().superType) as JVMTypeToken<WellnessAlertViewModel>
        val viewModel = directDI.Provider(
            GenericJVMTypeTokenDelegate(token, WellnessAlertViewModel::class.java),
            arg
        ).invoke()
        return viewModel as T
    }
}
