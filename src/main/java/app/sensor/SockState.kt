/*
 * Root sensor state combining device registry, Ayla, history, migration, session, conversion and
 * feature-flag slices. Each action goes to one reducer per slice, and a new SockState is built
 * from their results, so every slice sees every action. Each reducer receives only its own slice,
 * so no slice reads another during a step.
 */
package app.sensor

import app.audio.DeviceRegistry
import app.ayla.state.AylaState
import app.ayla.state.reduce
import app.migration.SmartSockMigrationReducer
import app.migration.SmartSockMigrationState
import app.preferences.Action
import app.preferences.Reducer

data class SockState(
    val smartSocks: DeviceRegistry = DeviceRegistry(),
    val aylaState: AylaState = AylaState(),
    val smartSockHistoryState: SmartSockHistoryState = SmartSockHistoryState(),
    val smartSockMigrationState: SmartSockMigrationState = SmartSockMigrationState(),
    val dreamSockCurrentSessionState: DreamSockCurrentSessionState = DreamSockCurrentSessionState(),
    val dreamSockSessionState: DreamSockSessionState = DreamSockSessionState(),
    val deviceConversionState: DeviceConversionState = DeviceConversionState(),
    val featureFlagState: SockFeatureFlagState = SockFeatureFlagState()
) {

    companion object {

        /**
         * One shared reducer instance; getReducer returns this same object every time.
         */
        private val REDUCER = Reducer<SockState> { action, state -> reduce(action, state) }

        fun getReducer(): Reducer<SockState> {
            return REDUCER
        }

        /**
         * The unqualified reduce calls for aylaState and dreamSockCurrentSessionState resolve by
         * argument type to other overloads, not back to this function, which takes a SockState.
         */
        private fun reduce(action: Action, state: SockState): SockState {
            return SockState(
                smartSocks = DeviceReducer.reduceDevices(action,(state.smartSocks)),
                aylaState = reduce(action,(state.aylaState)),
                smartSockHistoryState = reduceSmartSockHistory(
                    action,
                    state.smartSockHistoryState
                ),
                smartSockMigrationState = SmartSockMigrationReducer.reduce(
                    action,
                    state.smartSockMigrationState
                ),
                dreamSockCurrentSessionState = reduce(action,(state.dreamSockCurrentSessionState)),
                dreamSockSessionState = DreamSockSessionReducer.reduce(action,(state.dreamSockSessionState)),
                deviceConversionState = reduceDeviceConversion(action,(state.deviceConversionState)),
                featureFlagState =SockFeatureFlagState.reduce(action,(state.featureFlagState))
            )
        }
    }
}
