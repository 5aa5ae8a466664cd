package com.galbelia.owletcore.firebase.managers

import app.preferences.CoreState
import com.google.firebase.FirebaseApp

/**
 * The Firebase app the core state works against: the default app once GalbeLiaApp has
 * initialised it, null before that (or when the app's resources carry no Firebase options).
 */
fun getFirebaseApp(state: CoreState): FirebaseApp? = try {
    FirebaseApp.getInstance()
} catch (e: IllegalStateException) {
    null
}
