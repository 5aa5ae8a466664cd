/*
 * Stores app-wide settings and flags in one private SharedPreferences file and exposes them as
 * AppState properties and setters, most of which read or write a single key. initialize must run
 * with a non-null Context before anything touches sharedPreferences. Only a few getters check
 * isInitialized and fall back to empty or default values; the others throw on the unset lateinit.
 * Writes go through edit().apply(), so they are queued rather than committed synchronously. Some
 * values work together: the rate-app prompt combines the session-count timer, the min-days date
 * and two flags, and camera credentials are kept as Moshi JSON keyed by device DSN.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.audio.BackgroundSetting
import app.util.ClientUtils
import app.util.DeviceCapabilitiesJson
import app.util.MoshiHolder
import app.util.Region
import app.util.asRegion
import app.util.usesMetricSystem
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.redux.CameraData
import logging.Analytics
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class AppPreferences : AppState {

    /**
     * Assigned only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences
    override var isInitialized: Boolean = false

    /**
     * With a null context nothing happens, so sharedPreferences stays unset and isInitialized
     * stays false.
     */
    override fun initialize(context: Context?) {
        context?.let { theContext ->
            val sharedPreferences = theContext.getSharedPreferences(
                    "com.galbelia.galbelia.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE
            )
            this.sharedPreferences = sharedPreferences
            this.isInitialized = true
        }
    }

    /**
     * This does not wipe storage. It stamps the reminder time with now, so sockReminderEnabled
     * stays false for the next two weeks.
     */
    override fun didShowCleanSockReminder() = run {
        setCleanSockReminderTime(LocalDateTime.now())
    }

    /**
     * Writing null clears the stored timestamp, so cleanSockReminderTime returns null and
     * sockReminderEnabled turns true at once.
     */
    override fun resetCleanSockReminder() {
        setCleanSockReminderTime(null)
    }

    /**
     * Both identifiers are read before the wipe and written back after it, so a clear keeps the
     * same clientId and clientKey. Reading clientId also creates one if none was stored, so one
     * always exists afterwards.
     */
    override fun clear() {
        val clientId = clientId
        val clientKey = sharedPreferences.getString("clientKey", null)
        sharedPreferences.edit()?.clear()?.apply()
        this.clientId = clientId
        clientKey?.let { setClientKey(it) }
    }

    override var clientLanguage: String?
        get() = sharedPreferences.getString("clientLanguage", null)
        set(value) = sharedPreferences.edit().putString("clientLanguage", value).apply()


    /**
     * Each network's password lives under its own key built from the SSID; an unknown SSID yields
     * an empty string rather than null.
     */
    override fun getWifiPassword(ssid: String): String = sharedPreferences.getString("ssid.${ssid}", "") ?: ""
    override fun saveWifiCredentials(ssid: String, password: String) {
        sharedPreferences.edit().putString("ssid.${ssid}", password).apply()
    }

    /**
     * Pairs are stored as "childId,dsn" strings in one string set, and the whole set is read,
     * changed and written back. Adding a pair that is already stored leaves the set unchanged.
     */
    override fun addShownHnEnrollmentAlert(childId: String, sockDsn: String) {
        sockDsn.let { dsn ->
            val set: MutableSet<Pair<String, String>> = shownHnEnrollmentAlertCombinations.toMutableSet()
            set.add(childId to dsn)
            val ids = set.map { it.first + "," + it.second }.toSet()

            sharedPreferences.edit().putStringSet("hnEnrollmentAlertsShown", ids).apply()
        }
    }

    /**
     * Removing a pair that isn't stored writes back the same set.
     */
    override fun removeShownHnEnrollmentAlert(childId: String, sockDsn: String) {
        sockDsn.let { dsn ->
            val set: MutableSet<Pair<String, String>> = shownHnEnrollmentAlertCombinations.toMutableSet()
            set.remove(childId to dsn)
            val ids = set.map { it.first + "," + it.second }.toSet()

            sharedPreferences.edit().putStringSet("hnEnrollmentAlertsShown", ids).apply()
        }
    }

    /**
     * Entries that don't split into exactly two parts on a comma are dropped. For example, a child
     * id "a,b" with DSN "c" is stored as "a,b,c", splits into three parts and is lost on read.
     */
    override val shownHnEnrollmentAlertCombinations: Set<Pair<String, String>>
        get() = sharedPreferences.getStringSet(
                "hnEnrollmentAlertsShown", emptySet()
        )?.map {
            it.split(",").let { ids ->
                if (ids.size == 2) {
                    Pair(ids[0], ids[1])
                } else null
            }
        }?.filterNotNull()?.toSet() ?: emptySet()

    /**
     * On the first read, a random UUID with its dashes removed is stored raw. The returned value
     * always goes through ClientUtils.formatClientKey, while the stored form stays unformatted.
     */
    override val clientKey: String
        get() = sharedPreferences.getString("clientKey", null).let { clientKey ->
            if (clientKey == null) {
                val newClientKey = UUID.randomUUID().toString().replace("-", "")
                setClientKey(newClientKey)
                ClientUtils.formatClientKey(newClientKey)
            } else {
                ClientUtils.formatClientKey(clientKey)
            }
        }

    /**
     * Parsed as an ISO local date-time; an empty or blank stored value counts as never shown.
     */
    private val cleanSockReminderTime: LocalDateTime?
        get() {
            val string = sharedPreferences.getString(
                    "CleanSockReminderTimestampKey", ""
            )

            return if (string.isNullOrBlank()) null else LocalDateTime.parse(
                    string, DateTimeFormatter.ISO_LOCAL_DATE_TIME
            )
        }

    private fun setCleanSockReminderTime(reminderTime: LocalDateTime?) {
        sharedPreferences.edit().putString(
                "CleanSockReminderTimestampKey", reminderTime?.format(
                DateTimeFormatter.ISO_LOCAL_DATE_TIME
        )
        ).apply()
    }

    /**
     * Instant.parse throws on a missing key (null) or malformed text, and both cases are caught
     * and reported as null.
     */
    override val lastNpsPromptDate: Instant?
        get() = try {
            Instant.parse(sharedPreferences.getString("lastNpsPromptDate", null))
        } catch (e: Exception) {
            null
        }

    /**
     * asRegion turns the stored string back into a Region; setSavedRegion stores regionString, and
     * storing null clears it.
     */
    override val savedRegion: Region?
        get() = sharedPreferences.getString("saved_region", null)?.asRegion()

    override fun setSavedRegion(value: Region?) =
            sharedPreferences.edit().putString("saved_region", value?.regionString).apply()


    /**
     * True when no reminder time is stored or at least two whole weeks have passed. For example, a
     * stamp 13 days old gives WEEKS.between = 1, so false; at 14 days it gives 2, so true.
     */
    override val sockReminderEnabled: Boolean
        get() = cleanSockReminderTime.let { reminderDate ->
            val now = LocalDateTime.now()

            reminderDate == null || ChronoUnit.WEEKS.between(
                    reminderDate, now
            ) >= 2
        }


    override fun setLastNpsPromptDate(value: Instant?) {
        if (value == null) sharedPreferences.edit().remove("lastNpsPromptDate").apply()
        else sharedPreferences.edit().putString("lastNpsPromptDate", value.toString()).apply()
    }

    /**
     * Returns empty before initialize or when the stored value can't be read as a string set; the
     * setter copies the value with toSet before storing it.
     */
    override var notCapableSockDsns: Set<String>
        get() = if (!isInitialized) emptySet() else try {
            sharedPreferences.getStringSet(
                    "health_notification_tutorial_not_capable_socks_dsns", emptySet()
            ) ?: emptySet()
        } catch (e: Throwable) {
            emptySet()
        }

        set(value) =
            sharedPreferences.edit().putStringSet(
                    "health_notification_tutorial_not_capable_socks_dsns", value.toSet()
            ).apply()

    /**
     * A missing timestamp defaults to -1, giving a Date one millisecond before the epoch, which
     * shouldPromptToRateApp treats as a timer that never started.
     */
    private var promptedToRateAppDate: Date
        get() = Date(sharedPreferences.getLong("promptedToRateAppTimestamp", -1))
        set(value) = sharedPreferences.edit().putLong("promptedToRateAppTimestamp", value.time).apply()

    override var lastNpsDismissalDate: Instant?
        get() = try {
            Instant.parse(sharedPreferences.getString("lastNpsDismissalDate", null))
        } catch (e: Exception) {
            null
        }
        set(value) {
            if (value == null) sharedPreferences.edit().remove("lastNpsDismissalDate").apply()
            else sharedPreferences.edit().putString("lastNpsDismissalDate", value.toString()).apply()
        }

    override val sessionCount: Int
        get() = sharedPreferences.getInt("sessionCount", 0)

    /**
     * Starts the 30-day window read by hasMinDaysElapsed; the date is stored as epoch
     * milliseconds.
     */
    override fun setMinNumberOfDaysDate(value: Date) {
        sharedPreferences.edit().putLong("minNumberOfDays", value.time).apply()
    }

    /**
     * Any later call with 1 also restarts the timer at the current time.
     */
    override fun setSessionCount(value: Int) {
        // The first session starts the rate-app timer
        if (value == 1) {
            promptedToRateAppDate = Date()
        }

        sharedPreferences.edit().putInt("sessionCount", value).apply()
    }

    /**
     * The rating state is held only in the in-memory field state, not in preferences, so each new
     * AppPreferences instance starts at START.
     */
    override fun setAppRatingState(value: AppRatingState) {
        this.state = value
    }

    override val appRatingState: AppRatingState
        get() = this.state

    /**
     * The stored enum name is read back with valueOf. The empty default or an unknown name throws
     * and is caught, giving None, which is also returned before initialize.
     */
    override var healthNotificationTutorialStatus: ConversionStartState
        get() = if (!isInitialized) ConversionStartState.None else try {
            sharedPreferences.getString("health_notification_tutorial_status", "")?.let {
                ConversionStartState.valueOf(
                        it
                )
            } ?: ConversionStartState.None
        } catch (e: Throwable) {
            ConversionStartState.None
        }

        set(value) =
            sharedPreferences.edit()
                    .putString("health_notification_tutorial_status", value.toString())
                    .apply()

    override var viewedHnUpgradeCardDsns: Set<String>
        get() = if (!isInitialized) emptySet() else try {
            sharedPreferences.getStringSet("viewed_hn_upgrade_card_dsns", emptySet()) ?: emptySet()
        } catch (e: Throwable) {
            emptySet()
        }
        set(value) =
                sharedPreferences.edit().putStringSet("viewed_hn_upgrade_card_dsns", value.toSet())
                        .apply()

    /**
     * Each service has a boolean under a key prefixed with "ssnotification."; an absent key means
     * false, and removeService deletes the key instead of storing false.
     */
    override fun hasService(serviceKey: String): Boolean =
            sharedPreferences.getBoolean("ssnotification.$serviceKey", false)

    override fun setServiceAdded(serviceKey: String, hasBeenAdded: Boolean) {
        sharedPreferences.edit().putBoolean("ssnotification.$serviceKey", hasBeenAdded).apply()
    }

    override var camVideoResolutionEnabled: Boolean
        get() = sharedPreferences.getBoolean("camVideoResolutionEnabled", false)
        set(value) {
            sharedPreferences.edit().putBoolean("camVideoResolutionEnabled", value).apply()
        }

    override fun removeService(serviceKey: String) {
        sharedPreferences.edit().remove("ssnotification.$serviceKey").apply()
    }

    override var drawerEnabled: Boolean
        get() = sharedPreferences.getBoolean("drawerEnabled", false)
        set(value) {
            sharedPreferences.edit().putBoolean("drawerEnabled", value).apply()
        }

    override var showNotifsWarning: Boolean
        get() = sharedPreferences.getBoolean("showNotifsWarning", true)
        set(value) {
            sharedPreferences.edit().putBoolean("showNotifsWarning", value).apply()
        }

    override val sockVersionThreeEnabled: Boolean
        get() = sharedPreferences.getBoolean("sockVersionThreeEnabled", false)

    override var dismissedCameraMessage: Boolean
        get() = sharedPreferences.getBoolean("dismissedCameraMessage", false)
        set(value) {
            sharedPreferences.edit().putBoolean("dismissedCameraMessage", value).apply()
        }

    override var didRateApp: Boolean
        get() = sharedPreferences.getBoolean("didRateApp", false)
        set(value) {
            sharedPreferences.edit().putBoolean("didRateApp", value).apply()
        }

    /**
     * Never true once didRateApp is set. Otherwise it is true if the four-day prompt fires or 30
     * days have passed since the min-days date. Because || short-circuits, hasMinDaysElapsed runs
     * only when shouldPromptToRateApp returns false.
     */
    override val shouldPromptForAppRating: Boolean
        get() = didRateApp.not() && (shouldPromptToRateApp() || hasMinDaysElapsed())

    /**
     * Has a side effect: the first time it returns true it stores hasPrompted, so it returns true
     * at most once. Days are whole days of the absolute gap: 95 hours converts to 3 and returns
     * false, while 96 hours gives 4 and returns true. A -1 timestamp means the timer never
     * started.
     */
    private fun shouldPromptToRateApp(): Boolean {
        val promptedToRateAppTimestamp = promptedToRateAppDate.time
        val now = Date()
        if (hasPrompted.not() && promptedToRateAppTimestamp > -1) {
            val daysSincePromptedToRateApp = TimeUnit.DAYS.convert(
                    abs(now.time - promptedToRateAppTimestamp), TimeUnit.MILLISECONDS
            )

            if (daysSincePromptedToRateApp >= 4) {
                hasPrompted = true
                return true
            }
        }

        return false
    }

    /**
     * Persisted one-time flag set by shouldPromptToRateApp; it survives restarts, and clear resets
     * it.
     */
    private var hasPrompted: Boolean
        get() = sharedPreferences.getBoolean("hasPrompted", false)
        set(value) {
            sharedPreferences.edit().putBoolean("hasPrompted", value).apply()
        }

    /**
     * Counts from the date stored by setMinNumberOfDaysDate. Unlike the prompt check there is no one-time
     * flag, so once 30 days have passed this stays true.
     */
    private fun hasMinDaysElapsed(): Boolean {
        val minNumberOfDays = minNumberOfDaysDate.time
        val now = Date()

        if (minNumberOfDays > -1) {
            val daysSinceReg = TimeUnit.DAYS.convert(abs(now.time - minNumberOfDays), TimeUnit.MILLISECONDS)
            if (daysSinceReg >= 30) {
                return true
            }
        }

        return false
    }

    override fun setRatingGiven(value: Int) {
        sharedPreferences.edit().putInt("ratingGiven", value).apply()
    }

    /**
     * A missing key maps to NOT_SET. An unknown stored name is logged and also maps to NOT_SET.
     */
    override var appAuthState: AppAuthState
        get() = sharedPreferences.getString(
                "appAuthState", null
        )?.let {
            try {
                AppAuthState.valueOf(it)
            } catch (e: Throwable) {
                Analytics.AppLog.error(ClientUtils.tag(this), hashMapOf("error" to (e.message ?: "")))
                null
            }
        } ?: AppAuthState.NOT_SET
        set(value) = sharedPreferences.edit().putString("appAuthState", value.toString()).apply()

    /**
     * A missing value reads as Date(-1), the same sentinel used for the rate-app timestamp.
     */
    override var didAddSmartSockDate: Date
        get() = Date(sharedPreferences.getLong("didAddSmartSock", -1))
        set(value) {
            sharedPreferences.edit().putLong("didAddSmartSock", value.time).apply()
        }

    override var loggingEnabled: Boolean
        get() = sharedPreferences.getBoolean("loggingKey", false)
        set(value) {
            sharedPreferences.edit().putBoolean("loggingKey", value).apply()
        }

    override val dismissedSockMessage: Boolean
        get() = sharedPreferences.getBoolean("dismissedSockMessage", false)

    override fun setDismissedSockMessage(value: Boolean) {
        sharedPreferences.edit().putBoolean("dismissedSockMessage", value).apply()
    }

    override val didShowInSetupDreamEducation: Boolean
        get() = sharedPreferences.getBoolean("didShowInSetupDreamEducation", false)

    override val didShowInSetupV3Education: Boolean
        get() = sharedPreferences.getBoolean("didShowInSetupV3Education", false)

    override val didClickCamAudioToggle: Boolean
        get() = sharedPreferences.getBoolean("didClickCamAudioToggle", false)


    /**
     * Held in memory only; see setAppRatingState.
     */
    private var state: AppRatingState = AppRatingState.START

    /**
     * A missing value reads as -1 milliseconds, which hasMinDaysElapsed treats as unset.
     */
    override val minNumberOfDaysDate: Date
        get() = Date(sharedPreferences.getLong("minNumberOfDays", -1))

    /**
     * The first read creates and stores a random dash-free UUID, so the getter never returns null;
     * clear relies on this to keep the id across a wipe.
     */
    override var clientId: String
        get() = sharedPreferences.getString("clientID", null) ?: run {
            val clientId = UUID.randomUUID().toString().replace("-", "")

            sharedPreferences.edit().putString("clientID", clientId).apply()
            clientId
        }
        set(value) = sharedPreferences.edit().putString("clientID", value).apply()

    override fun setClientKey(value: String) {
        sharedPreferences.edit().putString("clientKey", value).apply()
    }

    /**
     * Returns an empty list before initialize or when the key is absent. The stored JSON is parsed
     * by DeviceCapabilitiesJson; a null string, a null parse result or a thrown error also gives
     * an empty list, and the error is logged.
     */
    override var deviceCapabilities: List<DeviceCapabilities>
        get() {
        val emptyList = emptyList<DeviceCapabilities>()

        return if (isInitialized && sharedPreferences.contains("deviceCapabilities")) try {
            DeviceCapabilitiesJson.fromJson(sharedPreferences.getString("deviceCapabilities", null)
                    ?: return emptyList) ?: emptyList
        } catch (e: Throwable) {
            Analytics.AppLog.error(
                    ClientUtils.tag(this),
                    hashMapOf("message" to "Error parsing capabilities", "error" to (e.message ?: ""))
            )

            emptyList
        } else emptyList
    }

        set(value) {
        // Before initialize, writes are silently skipped. An empty list removes the key instead of
        // storing an empty JSON array, so a later read takes the absent-key path. Serialization
        // errors are logged and nothing is written.
        try {
            if (isInitialized) {
                if (value.isEmpty()) sharedPreferences.edit().remove("deviceCapabilities").apply()
                else sharedPreferences.edit()
                        .putString("deviceCapabilities", DeviceCapabilitiesJson.toJson(value))
                        .apply()
            }
        } catch (e: Throwable) {
            Analytics.AppLog.error(
                    ClientUtils.tag(this),
                    hashMapOf(
                            "message" to "Error serializing capabilities",
                            "error" to (e.message ?: "")
                    )
            )
        }
    }

    /**
     * An explicit choice saved through setWeightUnitsAreMetric wins; until one is saved, the
     * default locale decides through usesMetricSystem.
     */
    override val weightUnitsAreMetric: Boolean
        get() = if (sharedPreferences.contains("weightUnitsAreMetric")) sharedPreferences.getBoolean(
                "weightUnitsAreMetric", false
        ) else Locale.getDefault().usesMetricSystem()

    /**
     * Camera data is stored as JSON with the bare DSN as its key. An entry with an empty password,
     * an empty tutkId and a null authKey is treated as absent and returned as null.
     */
    override fun getCameraData(dsn: String): CameraData? {
        val adapter = MoshiHolder.instance.adapter(
                CameraData::class.java
        )

        sharedPreferences.let { pref ->
            var cameraData = pref.getString(dsn, null)?.let { adapter.fromJson(it) }

            if (cameraData == null || (cameraData.password.isEmpty() && cameraData.tutkId
                            .isEmpty() && cameraData.authKey == null)
            ) cameraData = null

            return cameraData
        }
    }

    /**
     * Loads through getCameraData, so an entry with empty credentials comes back as null. The
     * audio setting is applied only to a non-null record, and whatever getCameraData returned is
     * then serialized and written back under the DSN.
     */
    override fun setAudioSettings(dsn: String, audio: BackgroundSetting) {
        val cameraData = getCameraData(dsn)
        cameraData?.apply { this.audio = audio }

        val adapter = MoshiHolder.instance.adapter(
                CameraData::class.java
        )

        sharedPreferences.edit()?.putString(dsn, adapter.toJson(cameraData))?.apply()
    }

    /**
     * Overwrites whatever record the DSN key held. A fresh CameraData is built from the
     * credentials alone, so an audio setting saved earlier is not carried over.
     */
    override fun loginDevice(dsn: String, password: String, tutkId: String, authKey: String?) {
        val cameraData = CameraData(password, tutkId, authKey)
        val adapter = MoshiHolder.instance.adapter(
                CameraData::class.java
        )

        sharedPreferences.edit()?.putString(dsn, adapter.toJson(cameraData))?.apply()
    }

    override val fcmSetOnBackend: Boolean
        get() = sharedPreferences.getBoolean("fcmSetOnBackend", false)

    override fun setFcmSetOnBackend(value: Boolean) {
        sharedPreferences.edit().putBoolean("fcmSetOnBackend", value).apply()
    }

    override fun setDidShowInSetupV3Education(value: Boolean) {
        sharedPreferences.edit().putBoolean("didShowInSetupV3Education", value).apply()
    }

    override fun setDidClickCamAudioToggle(value: Boolean) {
        sharedPreferences.edit().putBoolean("didClickCamAudioToggle", value).apply()
    }

    override fun setDidShowInSetupDreamEducation(value: Boolean) {
        sharedPreferences.edit().putBoolean("didShowInSetupDreamEducation", value).apply()
    }

    override fun setWeightUnitsAreMetric(value: Boolean) {
        sharedPreferences.edit().putBoolean("weightUnitsAreMetric", value).apply()
    }

    companion object
}
