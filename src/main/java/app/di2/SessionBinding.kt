/*
 * Builds DreamTutorialViewModel from a Kodein DirectDI by resolving the untagged Store<AppState2>
 * binding and passing it as the only argument.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.DreamTutorialViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object SessionBinding : (DirectDI) -> DreamTutorialViewModel {
    /**
     * Its superType keeps the AppState2 argument that the raw Store class passed beside it lacks.
     */
    class SessionBindingTokenA : TypeReference<Store<AppState2>>()

    // The dependency is looked up by its full generic type.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindProvider: DirectDI): DreamTutorialViewModel {
        /**
         * The store is looked up again on each invoke.
         */
        return DreamTutorialViewModel(
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(SessionBindingTokenA().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java as Class<Store<AppState2>>
                ),
                null
            )
        )
    }
}
