/*
 * Captures HelpLinksViewModel as a type token for container lookups.
 */
package app.di2

import app.viewmodel.HelpLinksViewModel
import org.kodein.type.TypeReference

class ModelTypeRef : TypeReference<HelpLinksViewModel>()
