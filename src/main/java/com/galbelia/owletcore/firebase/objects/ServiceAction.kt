package com.galbelia.owletcore.firebase.objects

import app.preferences.Action
import com.galbelia.owletcore.firebase.Reference

/**
 * Actions that change the stored services, keyed by service id.
 */
sealed class ServiceAction : Action {

    /**
     * Saves the service under its id, or removes it when no service is given.
     */
    data class DidUpdateService(
        val serviceID: String,
        val service: Reference.Service?
    ) : ServiceAction() {
        override fun reduce(state: HashMap<String, Reference.Service>): HashMap<String, Reference.Service> {
            if (service == null) {
                state.remove(serviceID)
            } else {
                state[serviceID] = service
            }
            return state
        }
    }

    abstract fun reduce(state: HashMap<String, Reference.Service>): HashMap<String, Reference.Service>
}
