/*
 * Subclassing TypeReference captures DreamSockSetupViewModel's type so Kodein can resolve it at
 * runtime.
 */
package app.di2

import app.viewmodel.DreamSockSetupViewModel
import org.kodein.type.TypeReference

class ConfigLoaderToken : TypeReference<DreamSockSetupViewModel>()
