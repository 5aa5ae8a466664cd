/*
 * Returns the signed-in Firebase user's uid, found through the Firebase app held in the core store
 * state.
 */
package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth

internal object CurrentUserIdProvider : () -> String? {
    override fun invoke(): String? {
        val app = GalbeLiaApp.instance
        val coreState = app.coreStoreMapper.state
        // A missing app, auth or user makes the result null.
        val auth = getFirebaseApp(coreState)?.let { getFirebaseAuth(firebaseApp = it) }
        return auth?.currentUser?.uid
    }
}
