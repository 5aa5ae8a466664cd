/*
 * Subclassing TypeReference captures SetupViewModel as a Kodein type token.
 */
package app.di2

import app.viewmodel.SetupViewModel
import org.kodein.type.TypeReference

class AudioManagerTypeRef : TypeReference<SetupViewModel>()
