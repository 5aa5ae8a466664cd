/*
 * Captures IntendedUseRangeViewModel as a type token; internal limits it to this module.
 */
package app.di2

import app.viewmodel.IntendedUseRangeViewModel
import org.kodein.type.TypeReference

internal class OptionTypeRef : TypeReference<IntendedUseRangeViewModel>()
