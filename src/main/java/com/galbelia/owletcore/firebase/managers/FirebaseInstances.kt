package com.galbelia.owletcore.firebase.managers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.preferences.CoreState
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage

/**
 * The Firebase app the core state works with: the app's default Firebase app once it has been
 * initialised, null before that (nothing Firebase-backed runs until then).
 */
@Suppress("UNUSED_PARAMETER")
fun getFirebaseApp(state: CoreState): FirebaseApp? =
    try {
        FirebaseApp.getInstance()
    } catch (e: IllegalStateException) {
        null
    }

/**
 * The sign-in service of the given Firebase app; null without an app.
 */
fun getFirebaseAuth(firebaseApp: FirebaseApp?): FirebaseAuth? =
    firebaseApp?.let { FirebaseAuth.getInstance(it) }

/**
 * The file storage of this Firebase app (avatars).
 */
val FirebaseApp.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance(this)

/**
 * The remote configuration of this Firebase app; null without an app.
 */
fun getRemoteConfig(firebaseApp: FirebaseApp?): FirebaseRemoteConfig? =
    firebaseApp?.let { FirebaseRemoteConfig.getInstance(it) }
