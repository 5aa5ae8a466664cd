/*
 * Builds ViewModelProvider factories that fetch a BabyTipViewModel from the activity's Kodein
 * container. Each invoke creates a new factory holding the same activity and tag, and the
 * factory's create() resolves the view model by type token and tag.
 */
package com.galbelia.galbelia

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import app.viewmodel.BabyTipViewModel

class ViewModelFactoryProvider(private val activity: AppCompatActivity, private val tag: Any?) :
    () -> ViewModelFactoryProvider.ViewModelFactory {
    override fun invoke(): ViewModelFactory = ViewModelFactory(activity, tag)

    class ViewModelFactory(
        private val activity: AppCompatActivity,
        private val tag: Any?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The activity must implement DIAware, or this cast throws ClassCastException.
            val directDI = (activity as DIAware).direct.directDI
            // superType yields the captured BabyTipViewModel type, which becomes the JVM token for
            // the lookup.
            val viewModelTypeToken = typeToken(ViewModelTypeReference().superType) as JVMTypeToken<BabyTipViewModel>
            // Resolves the view model from the activity's DI container under the given tag
            val viewModel = directDI.Provider(
                GenericJVMTypeTokenDelegate(viewModelTypeToken, BabyTipViewModel::class.java),
                tag
            ).invoke()
            // modelClass is never read, so any requested T gets the BabyTipViewModel.
            return viewModel as T
        }

        class ViewModelTypeReference : TypeReference<BabyTipViewModel>()
    }
}
