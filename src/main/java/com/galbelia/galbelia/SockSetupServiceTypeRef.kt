/*
 * Another Kodein type token carrying the same Store of AppState2 type argument as
 * SockSetupProviderTypeRef.
 */
package com.galbelia.galbelia

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class SockSetupServiceTypeRef : TypeReference<Store<AppState2>>()
