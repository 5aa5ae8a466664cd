/*
 * Subclassing TypeReference captures PhoneDeviceViewModel as a Kodein type token.
 */
package app.di2

import app.viewmodel.PhoneDeviceViewModel
import org.kodein.type.TypeReference

class AlertServiceTypeRef : TypeReference<PhoneDeviceViewModel>()
