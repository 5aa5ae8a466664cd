/*
 * Keeps the ten remote on/off flags as one immutable value, with each field defaulting to a
 * private ClipsRowState constant in the companion. subscription lists those same ten constants.
 * reduce is a pure function that turns an Action into the next group. On an Update, it asks every
 * flag for its valueFor that action and copies the results in. Cleanup rebuilds the group from the
 * constructor defaults, and any other action returns the state unchanged. Adding a flag means
 * adding it in three places: the constructor default, subscription and the Update branch.
 */
package featureflag

import app.featureflag.ClipsRowState
import app.preferences.Action
import com.galbelia.owletcore.feature_flag.FeatureFlagAction

/**
 * The app-wide remote feature flags, read as core.featureFlags. Each holds its initial value until
 * an Update brings a treatment for its key; Cleanup goes back to these defaults.
 */
data class FeatureFlagGroup(
    val globalFlags: ClipsRowState<Boolean> = GLOBAL_APP_MODE,
    val cleoAccounts: ClipsRowState<Boolean> = CLEO_ACCOUNTS,
    val npsSurvey: ClipsRowState<Boolean> = NPS_SURVEY,
    val medicalDeviceInfo: ClipsRowState<Boolean> = MEDICAL_DEVICE_INFO,
    val dreamSockAnalyticsFlag: ClipsRowState<Boolean> = DREAM_SOCK_ANALYTICS,
    val aylaFieldEnabled: ClipsRowState<Boolean> = AYLA_FIELD_ENABLED,
    val aylaDevEnabled: ClipsRowState<Boolean> = AYLA_DEV_ENABLED,
    val dreamExperience: ClipsRowState<Boolean> = DREAM_EXPERIENCE,
    val dreamSockSetup: ClipsRowState<Boolean> = DREAM_SOCK_SETUP,
    val dreamSockTutorial: ClipsRowState<Boolean> = DREAM_SOCK_TUTORIAL
) {
    companion object {
        /**
         * Maps the two accepted treatment strings to Booleans. Every flag here uses this map, so a
         * treatment other than "on" or "off" has no entry in it.
         */
        private val ON_OFF = mapOf("on" to true, "off" to false)

        /**
         * Each constant pairs a default treatment string with the matching Boolean from ON_OFF:
         * here "on" with true.
         */
        private val GLOBAL_APP_MODE = ClipsRowState(
            "Global App Mode", "android-global-app-mode", "on", ON_OFF, true,
            "Load the devices' capabilities from the device information service."
        )
        private val CLEO_ACCOUNTS = ClipsRowState(
            "Cleo Accounts", "android-cleo-accounts", "on", ON_OFF, true,
            "New accounts are set up by the accounts API, without waiting for the database's user node."
        )
        /**
         * This flag starts off, with "off" and false; Dream Sock Analytics and the three Dream
         * flags below start the same way.
         */
        private val NPS_SURVEY = ClipsRowState(
            "NPS Survey", "android-nps-survey", "off", ON_OFF, false, "Ask for the NPS survey on Home."
        )
        private val MEDICAL_DEVICE_INFO = ClipsRowState(
            "Medical Device Info", "android-medical-device-info", "on", ON_OFF, true,
            "Show the medical device information in Help & Support."
        )
        private val DREAM_SOCK_ANALYTICS = ClipsRowState(
            "Dream Sock Analytics", "android-dream-sock-analytics", "off", ON_OFF, false,
            "Log the Dream Sock analytics events."
        )
        private val AYLA_FIELD_ENABLED = ClipsRowState(
            "Ayla Field Enabled", "android-ayla-field-enabled", "on", ON_OFF, true,
            "Sign in to the field sock cloud and keep its devices in step."
        )
        private val AYLA_DEV_ENABLED = ClipsRowState(
            "Ayla Dev Enabled", "android-ayla-dev-enabled", "on", ON_OFF, true,
            "Sign in to the development sock cloud and keep its devices in step."
        )
        private val DREAM_EXPERIENCE = ClipsRowState(
            "Dream Experience", "android-dream-experience", "off", ON_OFF, false,
            "Dream Sock setup from the device picker opens with its introduction pages."
        )
        private val DREAM_SOCK_SETUP = ClipsRowState(
            "Dream Sock Setup", "android-dream-sock-setup", "off", ON_OFF, false,
            "A paired Dream Sock goes on to the Dream Sock tutorial instead of the Smart Sock 3 steps."
        )
        private val DREAM_SOCK_TUTORIAL = ClipsRowState(
            "Dream Sock Tutorial", "android-dream-sock-tutorial", "off", ON_OFF, false,
            "A registered Dream Sock base waits for the device capabilities before setup goes on."
        )

        /** The flags AppConfig.initialize subscribes to. */
        fun subscription(): List<ClipsRowState<*>> =
            listOf(
                GLOBAL_APP_MODE, CLEO_ACCOUNTS, NPS_SURVEY, MEDICAL_DEVICE_INFO, DREAM_SOCK_ANALYTICS,
                AYLA_FIELD_ENABLED, AYLA_DEV_ENABLED, DREAM_EXPERIENCE, DREAM_SOCK_SETUP, DREAM_SOCK_TUTORIAL
            )

        /**
         * Each Update touches all ten fields. A flag left out of this copy would keep its old
         * value across updates, even while it is listed in subscription.
         */
        fun reduce(action: Action, state: FeatureFlagGroup): FeatureFlagGroup = when (action) {
            is FeatureFlagAction.Update -> state.copy(
                globalFlags = state.globalFlags.valueFor(action),
                cleoAccounts = state.cleoAccounts.valueFor(action),
                npsSurvey = state.npsSurvey.valueFor(action),
                medicalDeviceInfo = state.medicalDeviceInfo.valueFor(action),
                dreamSockAnalyticsFlag = state.dreamSockAnalyticsFlag.valueFor(action),
                aylaFieldEnabled = state.aylaFieldEnabled.valueFor(action),
                aylaDevEnabled = state.aylaDevEnabled.valueFor(action),
                dreamExperience = state.dreamExperience.valueFor(action),
                dreamSockSetup = state.dreamSockSetup.valueFor(action),
                dreamSockTutorial = state.dreamSockTutorial.valueFor(action)
            )
            // Cleanup drops every received treatment by building a fresh group, whose fields are
            // the same constants the constructor defaults to.
            FeatureFlagAction.Cleanup -> FeatureFlagGroup()
            else -> state
        }
    }
}
