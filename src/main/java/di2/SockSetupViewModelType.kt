/*
 * Captures SockSetupViewModel as a type token for container bindings and lookups.
 */
package di2

import org.kodein.type.TypeReference
import app.viewmodel.SockSetupViewModel

class SockSetupViewModelType : TypeReference<SockSetupViewModel>()
