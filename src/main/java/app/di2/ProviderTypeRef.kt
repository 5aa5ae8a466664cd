/*
 * Kodein type token that captures LocaleInfo as its generic type.
 */
package app.di2

import app.account.LocaleInfo
import org.kodein.type.TypeReference

class ProviderTypeRef() : TypeReference<LocaleInfo>() {

}
