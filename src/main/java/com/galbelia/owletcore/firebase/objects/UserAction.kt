package com.galbelia.owletcore.firebase.objects

import app.preferences.Action
import com.galbelia.owletcore.firebase.Reference

/**
 * The signed-in user's own record; null clears it (sign-out).
 */
sealed class UserAction : Action {
    class UpdateUser(val user: Reference.User?) : UserAction()
}
