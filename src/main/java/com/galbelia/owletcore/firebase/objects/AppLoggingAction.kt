package com.galbelia.owletcore.firebase.objects

import app.preferences.Action
import com.galbelia.owletcore.firebase.Reference

sealed class AppLoggingAction : Action {
    /**
     * Copies the versions of the given logging object into the state, if one was given.
     */
    class UpdateLogging(val logging: Reference.AppLogging?) :
        AppLoggingAction() {

        /**
         * Changes the given state in place and returns that same object; a null logging leaves it
         * as it was.
         */
        override fun reduce(state: Reference.AppLogging): Reference.AppLogging {
            if (logging != null) {
                state.versions = logging.versions
            }

            return state
        }
    }

    abstract fun reduce(state: Reference.AppLogging): Reference.AppLogging
}
