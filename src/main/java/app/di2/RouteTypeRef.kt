/*
 * Declares a private Kodein TypeReference subclass capturing the SockControlHubViewModel type.
 */
package app.di2

import app.home.SockControlHubViewModel
import org.kodein.type.TypeReference

private class RouteTypeRef : TypeReference<SockControlHubViewModel>()
