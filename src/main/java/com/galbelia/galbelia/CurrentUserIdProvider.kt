package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth

internal object CurrentUserIdProvider : () -> String? {
    override fun invoke(): String? {
        val app = GalbeLiaApp.getInstance()
        val coreState = app.coreStoreMapper.currentState()
        // Null when core state gives no Firebase app or nobody is signed in.
        val auth = getFirebaseApp(coreState)?.let { getFirebaseAuth(firebaseApp = it) }
        return auth?.currentUser?.uid
    }
}
