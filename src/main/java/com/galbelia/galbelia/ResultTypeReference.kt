package com.galbelia.galbelia

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

/**
 * Captures the full generic type Store<AppState2>, type argument included, via a TypeReference.
 */
class ResultTypeReference : TypeReference<Store<AppState2>>()
