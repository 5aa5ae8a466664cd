/*
 * Subclassing TypeReference captures DreamSockTutorialViewModel as a Kodein type token.
 */
package app.di2

import app.viewmodel.DreamSockTutorialViewModel
import org.kodein.type.TypeReference

class AlertPresenterTypeRef : TypeReference<DreamSockTutorialViewModel>()
