/*
 * Kodein type token for SleepNavigationViewModel, visible only within this module.
 */
package app.di2

import app.viewmodel.SleepNavigationViewModel
import org.kodein.type.TypeReference

internal class MonitorTypeRefThree : TypeReference<SleepNavigationViewModel>()
