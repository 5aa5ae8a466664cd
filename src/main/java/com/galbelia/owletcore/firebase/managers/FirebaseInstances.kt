package com.galbelia.owletcore.firebase.managers

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage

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
