package com.galbelia.owletcore.firebase.claims

import app.preferences.Action

/**
 * The signed-in user's custom claims, loaded after sign-in.
 */
sealed class ClaimsAction : Action {
    data class Update(val claims: Map<String, Any>) : ClaimsAction()
}
