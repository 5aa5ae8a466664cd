/*
 * Kodein type token that captures the StatusViewModel type for lookups by type.
 */
package app.di2

import app.viewmodel.StatusViewModel
import org.kodein.type.TypeReference

class ServiceTypeRefThree : TypeReference<StatusViewModel>()
