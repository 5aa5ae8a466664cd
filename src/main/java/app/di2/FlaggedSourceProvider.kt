/*
 * Builds an IrritationViewModel from the container's Store<AppState2> binding and passes a fixed
 * false as its second argument.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.IrritationViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * The suppression covers the casts of the type token and the raw Store class to their generic
 * forms, which erasure leaves unchecked at runtime.
 */
@Suppress("UNCHECKED_CAST")
internal object FlaggedSourceProvider : (DirectDI) -> IrritationViewModel {
    override fun invoke(di: DirectDI): IrritationViewModel = IrritationViewModel(
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(PageSourceTypeRefJ1().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java as Class<Store<AppState2>>
            )
        ),
        false
    )

    class PageSourceTypeRefJ1 : TypeReference<Store<AppState2>>()
}
