/*
 * Builds a new AylaState by passing the action to three sub-reducers, one per field, given
 * positionally in constructor order.
 */
package app.ayla.state

import app.preferences.Action
import app.sensor.SmartDeviceSettingReducer

fun reduce(action: Action, aylaState: AylaState): AylaState {
    return AylaState(
        AuthenticationReducer.reduce(action, aylaState.authentication),
        SetupStateReducer.reduce(action, aylaState.aylaSetupState),
        SmartDeviceSettingReducer.reduce(action, aylaState.aylaDevicesSetting)
    )
}
