/*
 * Builds a CameraControlViewModel for Kodein by resolving the untagged Store<AppState2> binding
 * from the DirectDI it is given and passing that store to the constructor. The nested
 * TypeReference subclass exists so that its superType carries the full generic type into the
 * lookup.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.ui.CameraControlViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object AdapterProvider : (DirectDI) -> CameraControlViewModel {
    override fun invoke(bindProvider: DirectDI): CameraControlViewModel {
        // The cast of Store::class.java to Class<Store<AppState2>> only fits the delegate's
        // signature, because a class literal has no type arguments; the generic token supplies the
        // AppState2 argument.
        val repository: Store<AppState2> = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(AdapterClientTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java as Class<Store<AppState2>>), tag = null)
        return CameraControlViewModel(repository)
    }

    class AdapterClientTypeToken : TypeReference<Store<AppState2>>()
}
