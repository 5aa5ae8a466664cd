/*
 * Builds a PreferenceViewModel from the container's Store<AppState2> binding; the object is
 * private, so only code in this file can reach it.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.PreferenceViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

private object PageHolderProvider : (DirectDI) -> PreferenceViewModel {
    override fun invoke(di: DirectDI): PreferenceViewModel =
        PreferenceViewModel(
            di.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(PageSourceTypeRefL1().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java
                )
            )
        )

    class PageSourceTypeRefL1 : TypeReference<Store<AppState2>>()
}
