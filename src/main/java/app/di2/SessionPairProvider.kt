/*
 * Builds an InboxViewModel by resolving a Store<AppState2> and then a LocaleInfo from the
 * container, passing them positionally in that order.
 */
package app.di2

import app.account.LocaleInfo
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.InboxViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object SessionPairProvider : (DirectDI) -> InboxViewModel {
    override fun invoke(di: DirectDI): InboxViewModel = InboxViewModel(
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(TrackerClientTypeToken().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java as Class<Store<AppState2>>
            )
        ),
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(TrackerManagerTypeToken().superType) as JVMTypeToken<LocaleInfo>,
                LocaleInfo::class.java
            )
        )
    )
}
