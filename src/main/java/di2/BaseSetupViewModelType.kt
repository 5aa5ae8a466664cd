/*
 * Captures BaseSetupViewModel as a runtime type token for dependency container lookups.
 */
package di2

import org.kodein.type.TypeReference
import app.viewmodel.BaseSetupViewModel

class BaseSetupViewModelType : TypeReference<BaseSetupViewModel>()
