/*
 * Builds a RoomComfortViewModel by resolving a Store<AppState2> and a LocaleInfo from the
 * container, passing them positionally in that order.
 */
package app.di2

import app.account.LocaleInfo
import app.home.RoomComfortViewModel
import app.preferences.Store
import app.redux.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object PairSourceProvider : (DirectDI) -> RoomComfortViewModel {
    override fun invoke(di: DirectDI): RoomComfortViewModel = RoomComfortViewModel(
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(PageSourceTypeRefL0().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java as Class<Store<AppState2>>
            )
        ),
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(PairPartnerTypeRefL0().superType) as JVMTypeToken<LocaleInfo>,
                LocaleInfo::class.java
            )
        )
    )

    /**
     * Holds the full Store<AppState2> type in its generic superclass, which typeToken reads at
     * runtime.
     */
    class PageSourceTypeRefL0 : TypeReference<Store<AppState2>>()

    class PairPartnerTypeRefL0 : TypeReference<LocaleInfo>()
}
