/*
 * Actions that each turn a NotificationState into an updated state through reduce: Remove adds a
 * service key to pendingRemovals, SuccessfullyRemoved takes it out again, and SetEnabled replaces
 * the areEnabled flag.
 */
package com.galbelia.galbelia.notifications

import alerts.NotificationState
import com.galbelia.galbelia.redux.AppAction

sealed class NotificationsAction: AppAction() {
  /**
   * A key that isn't pending leaves the state unchanged.
   */
  data class SuccessfullyRemoved(private val serviceKey: String) : NotificationsAction() {
    override fun reduce(state: NotificationState): NotificationState {
      if (state.pendingRemovals.contains(serviceKey)) {
        return state.copy(pendingRemovals = state.pendingRemovals - serviceKey)
      }
      return state
    }
  }

  data class Remove(private val serviceKey: String) : NotificationsAction() {
    override fun reduce(state: NotificationState): NotificationState =
      state.copy(pendingRemovals = state.pendingRemovals + serviceKey)
  }

  data class SetEnabled(private val areEnabled: Boolean) : NotificationsAction() {
    override fun reduce(state: NotificationState): NotificationState =
      state.copy(areEnabled = areEnabled)
  }

  /**
   * None of the three subclasses modifies the passed state; each returns either it or a copy.
   */
  abstract fun reduce(
    state: NotificationState
  ): NotificationState
}
