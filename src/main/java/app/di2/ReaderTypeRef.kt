/*
 * Captures HideInfoViewModel as a type token for container lookups.
 */
package app.di2

import app.viewmodel.HideInfoViewModel
import org.kodein.type.TypeReference

class ReaderTypeRef : TypeReference<HideInfoViewModel>()
