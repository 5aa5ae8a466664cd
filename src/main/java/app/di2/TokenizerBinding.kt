/*
 * A function object that builds a SignUpViewModel from the state store, resolved through a Kodein
 * DirectDI, and from the two validators, which are referenced directly.
 */
package app.di2

import app.account.EmailValidator
import app.account.PasswordValidator
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SignUpViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object TokenizerBinding : (DirectDI) -> SignUpViewModel {
    override fun invoke(provider: DirectDI): SignUpViewModel = run {
        val encoderStore: Store<AppState2> = provider.instance()
        // The validators are named objects taken as values rather than lookups, so DI bindings for
        // these types are never consulted here.
        val emailValidator = EmailValidator
        val passwordValidator = PasswordValidator
        SignUpViewModel(encoderStore, emailValidator, passwordValidator)
    }

    private class EncoderStoreTypeRef : TypeReference<Store<AppState2>>()
}
