package com.galbelia.galbelia

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

/**
 * The subclass keeps the full generic Store<AppState2>, which erasure would otherwise drop.
 */
class StoreTypeRef : TypeReference<Store<AppState2>>()
