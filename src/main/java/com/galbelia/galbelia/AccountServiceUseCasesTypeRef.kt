/*
 * Subclassing captures AccountServiceUseCases as a type token for Kodein lookups.
 */
package com.galbelia.galbelia

import usecases.AccountServiceUseCases
import org.kodein.type.TypeReference

class AccountServiceUseCasesTypeRef : TypeReference<AccountServiceUseCases>()
