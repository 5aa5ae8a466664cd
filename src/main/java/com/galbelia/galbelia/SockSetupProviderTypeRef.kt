/*
 * Subclasses Kodein's TypeReference so Store of AppState2 is kept as a runtime type token.
 */
package com.galbelia.galbelia

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class SockSetupProviderTypeRef : TypeReference<Store<AppState2>>()
