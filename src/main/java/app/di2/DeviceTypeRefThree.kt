/*
 * Kodein type token that captures the NavigationViewModel type for lookups by type.
 */
package app.di2

import app.viewmodel.NavigationViewModel
import org.kodein.type.TypeReference

class DeviceTypeRefThree : TypeReference<NavigationViewModel>()
