/*
 * Creates a ChildTipsViewModel by resolving the untagged Store<AppState2> binding from the given
 * DirectDI and passing it in. The nested token carries the generic store type used for that
 * lookup.
 */
package app.di2

import app.health.ChildTipsViewModel
import app.preferences.Store
import app.redux.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object ReportProvider : (DirectDI) -> ChildTipsViewModel {
    override fun invoke(bindProvider: DirectDI): ChildTipsViewModel {
        val listener: Store<AppState2> = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(ReportClientTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java as Class<Store<AppState2>>), tag = null)
        return ChildTipsViewModel(listener)
    }

    class ReportClientTypeToken : TypeReference<Store<AppState2>>()
}
