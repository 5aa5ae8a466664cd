/*
 * Resolves AccountServiceUseCases from the application's Kodein container on each call, so nothing
 * is looked up before first use.
 */
package com.galbelia.galbelia

import usecases.AccountServiceUseCases
import org.kodein.di.direct
import org.kodein.di.instance

internal object DiInstanceLambda : () -> AccountServiceUseCases {
    override fun invoke(): AccountServiceUseCases =
        GalbeLiaApp.instance.di.direct.instance<AccountServiceUseCases>()
}
