package com.galbelia.owletcore.firebase.middleware

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser

/**
 * The signed-in user's session on the Firebase app: its ID token, and a fresh copy of the user
 * (to see e-mail verification). Both answer through the callback, with null when there is no
 * signed-in user.
 */
interface OwletAuth {
    fun getToken(firebaseApp: FirebaseApp?, onResult: (String?) -> Unit)

    fun reload(firebaseApp: FirebaseApp?, onResult: (FirebaseUser?) -> Unit)
}
