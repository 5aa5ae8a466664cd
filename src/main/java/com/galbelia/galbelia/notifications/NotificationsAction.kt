package com.galbelia.galbelia.notifications

import alerts.NotificationState
import com.galbelia.galbelia.redux.AppAction

sealed class NotificationsAction: AppAction() {
  /**
   * Mutates pendingRemovals in place and returns the same state instance. A key that isn't pending
   * leaves the state unchanged.
   */
  data class SuccessfullyRemoved(private val serviceKey: String) : NotificationsAction() {
    override fun reduce(state: NotificationState): NotificationState {
      if (state.pendingRemovals.contains(serviceKey)) {
        state.pendingRemovals.remove(serviceKey)
      }
      return state
    }
  }

  data class Remove(private val serviceKey: String) : NotificationsAction() {
    override fun reduce(state: NotificationState): NotificationState {
      // Unlike SetEnabled, this changes the existing state rather than a copy.
      state.pendingRemovals.add(serviceKey)
      return state
    }
  }

  data class SetEnabled(private val areEnabled: Boolean) : NotificationsAction() {
    override fun reduce(state: NotificationState): NotificationState =
      state.copy(areEnabled = areEnabled)
  }

  abstract fun reduce(
    state: NotificationState
  ): NotificationState
}
