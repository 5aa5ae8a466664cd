/*
 * Subclassing TypeReference captures CareAppViewModel as a Kodein type token.
 */
package app.di2

import app.viewmodel.CareAppViewModel
import org.kodein.type.TypeReference

class ServiceRefTypeRef : TypeReference<CareAppViewModel>()
