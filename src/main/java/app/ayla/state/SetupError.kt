package app.ayla.state

/**
 * Why a base station setup step failed: the app and the base belong to different service
 * environments (AppBaseMismatchState, or Timeout when the base did not answer), or the step
 * itself failed (AylaSetupErrorDetail).
 */
sealed class SetupError {
    object MismatchState : SetupError()
    object NoMismatchState : SetupError()
    object SupportedRegionState : SetupError()
    object OtherState : SetupError()
    data class AppBaseMismatchState(val combination: AppBaseCombination) : SetupError()
    data class AylaSetupErrorDetail(val reason: AylaSetupErrorReason) : SetupError()
}
