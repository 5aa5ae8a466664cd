/*
 * Subclassing Kodein's TypeReference records LoginViewModel as a runtime type for container
 * lookups.
 */
package app.di2

import app.viewmodel.LoginViewModel
import org.kodein.type.TypeReference

class ChannelHubToken : TypeReference<LoginViewModel>()
