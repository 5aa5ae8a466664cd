/*
 * Runtime type token naming AccountServiceUseCases as a key type for the dependency container.
 */
package di2

import org.kodein.type.TypeReference
import usecases.AccountServiceUseCases

class CameraSetupUseCasesType : TypeReference<AccountServiceUseCases>()
