/*
 * Builds a SleepQualityIndicatorViewModel by resolving the untagged Store<AppState2> binding from
 * the supplied DirectDI and passing it to the constructor. The nested token provides the store's
 * generic type for that lookup.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SleepQualityIndicatorViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object StorageProvider : (DirectDI) -> SleepQualityIndicatorViewModel {
    override fun invoke(bindProvider: DirectDI): SleepQualityIndicatorViewModel {
        val listener: Store<AppState2> = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(StorageClientTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java as Class<Store<AppState2>>), tag = null)
        return SleepQualityIndicatorViewModel(listener)
    }

    class StorageClientTypeToken : TypeReference<Store<AppState2>>()
}
