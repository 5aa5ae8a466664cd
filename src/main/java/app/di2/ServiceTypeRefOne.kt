/*
 * Kodein type token that captures the DreamSockIntroViewModel type for lookups by type.
 */
package app.di2

import app.viewmodel.DreamSockIntroViewModel
import org.kodein.type.TypeReference

class ServiceTypeRefOne : TypeReference<DreamSockIntroViewModel>()
