/*
 * Either Unknown, with no data, or Supported, with loading, toggling and on/off flags plus the
 * latest toggle result.
 */
package app.home

sealed class RecoveryModeState {
    object Unknown : RecoveryModeState()

    data class Supported(
        val isLoadingRecoveryModeStatus: Boolean,
        val isTogglingRecoveryMode: Boolean,
        val isRecoveryModeOn: Boolean,
        val recoveryModeTogglingEvent: ToggleResult
    ) : RecoveryModeState()
}
