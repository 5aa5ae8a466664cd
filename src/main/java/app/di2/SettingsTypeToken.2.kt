/*
 * Module-internal token carrying the SleepEventViewModel type for Kodein lookups.
 */
package app.di2

import app.viewmodel.SleepEventViewModel
import org.kodein.type.TypeReference

internal class SettingsTypeToken : TypeReference<SleepEventViewModel>()
