/*
 * Subclassing TypeReference captures SleepStatusViewModel as a Kodein type token.
 */
package app.di2

import app.home.SleepStatusViewModel
import org.kodein.type.TypeReference

class PreferenceTypeRef : TypeReference<SleepStatusViewModel>()
