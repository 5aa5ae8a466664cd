/*
 * Captures HistoryViewModel as a type token for container lookups.
 */
package app.di2

import app.viewmodel.HistoryViewModel
import org.kodein.type.TypeReference

class CursorTypeRef : TypeReference<HistoryViewModel>()
