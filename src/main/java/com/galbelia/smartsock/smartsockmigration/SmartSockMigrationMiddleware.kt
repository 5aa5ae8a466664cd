package com.galbelia.smartsock.smartsockmigration

import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getDatabaseReference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.ServiceAction

/**
 * Links a device's service to a child (SmartSockMigrationAction.Start, from the child lists of the
 * device profiles and setups, and from a new child profile): the service's node in the Realtime
 * Database then names that child alone (serviceUserKeys), the stored service follows, and the
 * migration ends in Success, or in Error when the service is unknown or the write failed.
 */
class SmartSockMigrationMiddleware : Middleware<AppState2> {

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        next(action)
        if (action !is SmartSockMigrationAction.Start) return
        val service = store.state.core.firebaseDatabase.services[action.serviceKey]
        val app = getFirebaseApp(store.state.core)
        val reference = if (service == null || app == null) null else getDatabaseReference(service, app)
        if (service == null || reference == null) return store.dispatch(SmartSockMigrationAction.Error)
        val children = hashMapOf(action.serviceUserKey to true)
        reference.child("serviceUserKeys").setValue(children).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                store.dispatch(ServiceAction.DidUpdateService(
                    service.id, Reference.Service(service.id, service.deviceKey, service.type, children, service.createdAt)
                ))
                store.dispatch(SmartSockMigrationAction.Success)
            } else {
                store.dispatch(SmartSockMigrationAction.Error)
            }
        }
    }
}
