/*
 * Local settings writes, one per action: the caller hands an AppState to applyTo, the action sets
 * one value on it inside apply, and that same AppState comes back, so no copy is made and the
 * change lands on the object passed in. The data classes carry the value to store. The objects,
 * and the one plain class, carry nothing and either set a fixed value or work from what the
 * AppState already holds.
 */
package com.galbelia.owletcore.redux

import app.audio.BackgroundSetting
import app.preferences.Action
import app.preferences.AppRatingState
import app.preferences.AppState
import app.util.Region
import java.time.Instant
import java.util.Date

/**
 * Writes to the local settings. Each action applies itself to the settings facade and returns it.
 */
sealed class SharedPreferencesAction : Action {
    /**
     * Implementations change the given AppState and return that same instance rather than a new
     * one, so a caller cannot keep the earlier values by holding the old reference.
     */
    abstract fun applyTo(state: AppState): AppState

    /**
     * Counts app starts; the first one starts the rate-app timer.
     */
    object SessionCountIncrease : SharedPreferencesAction() {
        /**
         * Reads the current count from the same AppState, so a stored 4 becomes 5, and two
         * dispatches in a row add 2.
         */
        override fun applyTo(state: AppState) = state.apply { setSessionCount(sessionCount + 1) }
    }

    data class SaveUserRegion(val region: Region?) : SharedPreferencesAction() {
        /**
         * A null region is passed straight on to setSavedRegion as it is.
         */
        override fun applyTo(state: AppState) = state.apply { setSavedRegion(region) }
    }

    data class SaveRatingsGiven(val rating: Int) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { setRatingGiven(rating) }
    }

    data class SaveDidRateApp(val didRate: Boolean) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { didRateApp = didRate }
    }

    data class ChangeAppRatingState(val ratingState: AppRatingState) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { setAppRatingState(ratingState) }
    }

    /**
     * The 30-day rating prompt counts from this date.
     */
    data class LastPromptDate(val date: Date) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { setMinNumberOfDaysDate(date) }
    }

    data class UpdateLastNpsPromptDate(val date: Instant) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { setLastNpsPromptDate(date) }
    }

    data class DidShowHNEnrollmentAlert(val monitoreeId: String, val dsn: String) : SharedPreferencesAction() {
        /**
         * The monitoree id and the DSN travel together; ClearShowHNEnrollmentAlert hands the same
         * pair to removeShownHnEnrollmentAlert to undo this.
         */
        override fun applyTo(state: AppState) = state.apply { addShownHnEnrollmentAlert(monitoreeId, dsn) }
    }

    data class ClearShowHNEnrollmentAlert(val monitoreeId: String, val dsn: String) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { removeShownHnEnrollmentAlert(monitoreeId, dsn) }
    }

    object DidShowNewCleanSockReminder : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { didShowCleanSockReminder() }
    }

    object ClearNewSockReminderLastShownDate : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { resetCleanSockReminder() }
    }

    object ClearSharedPreferences : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { clear() }
    }

    data class EnableLogging(val enabled: Boolean) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { loggingEnabled = enabled }
    }

    data class DisableSockMessage(val dismissed: Boolean) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { setDismissedSockMessage(dismissed) }
    }

    data class DisableCameraMessage(val dismissed: Boolean) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { dismissedCameraMessage = dismissed }
    }

    /**
     * Dispatched when the camera notifications prompt is dismissed, so it is not shown again.
     */
    class CameraShouldShowNotification : SharedPreferencesAction() {
        /**
         * Sets the flag to false whatever it held before; the action carries no data of its own.
         */
        override fun applyTo(state: AppState) = state.apply { showNotifsWarning = false }
    }

    object SaveDidClickCamAudioToggle : SharedPreferencesAction() {
        /**
         * Always stores true; none of these actions sets the flag back to false.
         */
        override fun applyTo(state: AppState) = state.apply { setDidClickCamAudioToggle(true) }
    }

    data class AddSmartSock(val date: Date) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { didAddSmartSockDate = date }
    }

    data class AddShowInSetupV3Education(val shown: Boolean) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { setDidShowInSetupV3Education(shown) }
    }

    data class AddShowInSetupDreamEducation(val didShowInSetupDreamEducation: Boolean) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { setDidShowInSetupDreamEducation(didShowInSetupDreamEducation) }
    }

    data class SaveCamAudioSetting(val dsn: String, val state: BackgroundSetting) : SharedPreferencesAction() {
        override fun applyTo(state: AppState) = state.apply { setAudioSettings(dsn, this@SaveCamAudioSetting.state) }
    }
}
