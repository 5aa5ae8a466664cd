package com.galbelia.galbelia

import app.preferences.Store
import redux.AppState
import org.kodein.type.TypeReference

/**
 * The subclass keeps the full generic Store<AppState>, which erasure would otherwise drop.
 */
class StoreTypeRef : TypeReference<Store<AppState>>()
