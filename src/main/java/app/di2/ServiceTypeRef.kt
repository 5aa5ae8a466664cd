/*
 * Declares a private Kodein TypeReference subclass that captures the DreamSockTutorialViewModel3
 * type.
 */
package app.di2

import app.viewmodel.DreamSockTutorialViewModel3
import org.kodein.type.TypeReference

private class ServiceTypeRef : TypeReference<DreamSockTutorialViewModel3>()
