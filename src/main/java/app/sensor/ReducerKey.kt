/*
 * Maps each reducer key to a module reducer; Ayla delegates to app.ayla.state.reduce.
 */
package app.sensor

import app.ayla.state.DeviceModule2
import app.preferences.Action

enum class ReducerKey {
  Ayla;

  fun reduce(action: Action, state: DeviceModule2): DeviceModule2 {
    return when (this) {
      Ayla -> app.ayla.state.reduce(action, state)
    }
  }
}
