package app.preferences

import android.content.Context
import app.audio.BackgroundSetting
import app.util.Region
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.redux.CameraData
import java.time.Instant
import java.util.Date

// ─── State ────────────────────────────────────────────────────────────────────

/**
 * The local settings (SharedPreferences), implemented by AppPreferences and reached as
 * `state.core.appState`. Each member is named after the key it stores.
 */
interface AppState {

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    val isInitialized: Boolean

    fun initialize(context: Context?)

    /**
     * Wipes every setting except clientId and clientKey.
     */
    fun clear()

    // ── Clean-sock reminder ───────────────────────────────────────────────────

    val sockReminderEnabled: Boolean

    fun didShowCleanSockReminder()

    fun resetCleanSockReminder()

    // ── Auth ──────────────────────────────────────────────────────────────────

    var appAuthState: AppAuthState

    var clientLanguage: String?

    var clientId: String

    val clientKey: String

    fun setClientKey(value: String)

    // ── Region ────────────────────────────────────────────────────────────────

    /**
     * This is typed Region?, and setSavedRegion accepts null too.
     */
    val savedRegion: Region?

    fun setSavedRegion(value: Region?)

    // ── App rating and NPS ────────────────────────────────────────────────────

    /**
     * Held in memory only.
     */
    val appRatingState: AppRatingState

    fun setAppRatingState(value: AppRatingState)

    val sessionCount: Int

    fun setSessionCount(value: Int)

    var didRateApp: Boolean

    fun setRatingGiven(value: Int)

    val minNumberOfDaysDate: Date

    fun setMinNumberOfDaysDate(value: Date)

    val shouldPromptForAppRating: Boolean

    /**
     * This is null until a prompt date is set, and setLastNpsPromptDate(null) is allowed.
     */
    val lastNpsPromptDate: Instant?

    fun setLastNpsPromptDate(value: Instant?)

    var lastNpsDismissalDate: Instant?

    // ── Health notifications ──────────────────────────────────────────────────

    var healthNotificationTutorialStatus: ConversionStartState

    var notCapableSockDsns: Set<String>

    var viewedHnUpgradeCardDsns: Set<String>

    /**
     * Each entry is a (childId, sockDsn) pair, and an identical pair is stored only once.
     */
    val shownHnEnrollmentAlertCombinations: Set<Pair<String, String>>

    fun addShownHnEnrollmentAlert(childId: String, sockDsn: String)

    fun removeShownHnEnrollmentAlert(childId: String, sockDsn: String)

    // ── Device Capabilities ───────────────────────────────────────────────────

    /**
     * A List keeps both order and duplicate capabilities.
     */
    var deviceCapabilities: List<DeviceCapabilities>

    // ── Services ──────────────────────────────────────────────────────────────

    fun hasService(serviceKey: String): Boolean

    fun setServiceAdded(serviceKey: String, hasBeenAdded: Boolean)

    fun removeService(serviceKey: String)

    // ── Flags ─────────────────────────────────────────────────────────────────

    var didAddSmartSockDate: Date

    var loggingEnabled: Boolean

    val dismissedSockMessage: Boolean

    fun setDismissedSockMessage(value: Boolean)

    var dismissedCameraMessage: Boolean

    var showNotifsWarning: Boolean

    var camVideoResolutionEnabled: Boolean

    var drawerEnabled: Boolean

    val sockVersionThreeEnabled: Boolean

    val didShowInSetupDreamEducation: Boolean

    fun setDidShowInSetupDreamEducation(value: Boolean)

    val didShowInSetupV3Education: Boolean

    fun setDidShowInSetupV3Education(value: Boolean)

    val didClickCamAudioToggle: Boolean

    fun setDidClickCamAudioToggle(value: Boolean)

    val weightUnitsAreMetric: Boolean

    fun setWeightUnitsAreMetric(value: Boolean)

    val fcmSetOnBackend: Boolean

    fun setFcmSetOnBackend(value: Boolean)

    // ── Camera Data ───────────────────────────────────────────────────────────

    /**
     * Only authKey may be null; dsn, password and tutkId are required.
     */
    fun loginDevice(dsn: String, password: String, tutkId: String, authKey: String?)

    fun getCameraData(dsn: String): CameraData?

    fun setAudioSettings(dsn: String, audio: BackgroundSetting)

    // ── Wi-Fi ─────────────────────────────────────────────────────────────────

    fun getWifiPassword(ssid: String): String

    /**
     * getWifiPassword returns a non-null String, so an unsaved ssid cannot be reported as null.
     */
    fun saveWifiCredentials(ssid: String, password: String)
}
