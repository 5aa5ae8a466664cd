/*
 * Keeps the selected child monitoree in navigation state in step with successful monitoree writes.
 * After the action has gone down the chain, the selected monitoree is read through the mapper;
 * when it is a child and the action is a successful UpdateMonitoree write for that same id, the
 * child is updated from the write and two follow-up actions are dispatched.
 */
package app.flow.state

import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.updateChildMonitoreeFromWriteSuccess
import app.preferences.Action
import app.preferences.Middleware
import app.preferences.MiddlewareMapper
import app.preferences.NextDispatch
import app.preferences.Store

class MonitoreeUpdateMiddleware<S>(private val navigationStateMapper: MiddlewareMapper<S, NavigationState>) :
    Middleware<S> {
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatch) {
        // The action is passed on first, so the selection read below reflects state after this
        // action was handled.
        next(action)
        (navigationStateMapper.map(store.state).selectedMonitoree as? Reference.Monitoree.ChildMonitoree)?.let { child ->

            val childId = child.id

            (action as? WriteAction.Success)
                ?.let {
                    (it.write as? WriteReference.UpdateMonitoree)
                        ?.let {
                            // Writes for any other monitoree are ignored, leaving the selection
                            // untouched.
                            if (it.id == childId) {

                                child.updateChildMonitoreeFromWriteSuccess(it)
                                // The update notice goes out before the child is reselected for
                                // navigation.
                                store.dispatch(MonitoreeAction.DidUpdateMonitoree(childId, child))
                                store.dispatch(NavigationAction.MonitoreeNavigationAction(child))
                            }
                        }
                }
        }
    }
}
