/*
 * Captures AccountServiceUseCases as a runtime type reference for container lookups.
 */
package app.di2

import org.kodein.type.TypeReference
import usecases.AccountServiceUseCases

class SessionTypeToken : TypeReference<AccountServiceUseCases>()
