package app.preferences

import android.content.Context
import app.audio.BackgroundSetting
import app.util.Region
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.redux.CameraData
import java.time.Instant
import java.util.Date

// ─── State ────────────────────────────────────────────────────────────────────

interface AppState {

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    fun initialize(context: Context?)

    fun resetSession()

    fun clear()

    fun refresh()

    fun isOnline(): Boolean

    fun isOnboarding(): Boolean

    fun isReady(): Boolean

    fun isInitialized(): Boolean

    fun isSignedIn(): Boolean

    fun isConnected(): Boolean

    fun isSyncing(): Boolean

    // ── Auth ──────────────────────────────────────────────────────────────────

    val connection: AppAuthState

    fun setConnection(connection: AppAuthState)

    val token: String?

    val clientId: String

    // ── User Profile ──────────────────────────────────────────────────────────

    val userId: String

    /**
     * Profile times use java.util.Date, while sync and expiry times use java.time.Instant, so
     * values must be converted between the two.
     */
    val createdAt: Date

    /**
     * This is typed Region?, and setUserProfile accepts null too.
     */
    val userProfile: Region?

    fun setUserProfile(userProfile: Region?)

    fun setLastLogin(lastLogin: Date)

    fun setLastSeen(lastSeen: Date)

    // ── Region / Locale ───────────────────────────────────────────────────────

    val region: AppRatingState

    /**
     * The region is held as an AppRatingState, not as a Region.
     */
    fun setRegion(region: AppRatingState)

    fun setLanguage(language: String?)

    // ── Sync ──────────────────────────────────────────────────────────────────

    fun setSyncTime(syncTime: Instant?)

    fun hasPendingUpdate(): Boolean

    fun setRetryCount(count: Int)

    /**
     * This is null until a sync time is set, and setSyncTime(null) is allowed.
     */
    val lastSyncTime: Instant?

    // ── Device State ──────────────────────────────────────────────────────────

    val deviceState: ConversionStartState

    fun setDeviceState(deviceState: ConversionStartState)

    // ── Device Capabilities ───────────────────────────────────────────────────

    val deviceCapabilities: List<DeviceCapabilities>

    /**
     * A List keeps both order and duplicate capabilities.
     */
    fun setDeviceCapabilities(capabilities: List<DeviceCapabilities>)

    // ── Services ──────────────────────────────────────────────────────────────

    val serviceKeys: Set<String>

    val pendingServices: Set<String>

    /**
     * Each entry is a pair of strings, and an identical pair is stored only once.
     */
    val serviceEndpoints: Set<Pair<String, String>>

    fun setServices(services: Set<String>)

    fun setServiceKeys(serviceKeys: Set<String>)

    fun hasService(serviceKey: String): Boolean

    fun setServiceAdded(serviceKey: String, hasBeenAdded: Boolean)

    fun removeService(serviceKey: String)

    // ── Feature Flags ─────────────────────────────────────────────────────────

    fun setDebugMode(enabled: Boolean)

    fun setCellularAllowed(allowed: Boolean)

    // ── Streaming / Camera ────────────────────────────────────────────────────

    val streamCount: Int

    fun isStreaming(): Boolean

    fun registerChild(childId: String, sockDsn: String)

    fun unregisterChild(childId: String, sockDsn: String)

    // ── Device Control / Audio ────────────────────────────────────────────────

    fun isVibrating(): Boolean

    fun setVolume(volume: Int)

    fun setLocationEnabled(enabled: Boolean)

    fun setAudioSettings(dsn: String, audio: BackgroundSetting)

    fun isBleEnabled(): Boolean

    fun isRecording(): Boolean

    fun isCharging(): Boolean

    fun setFirmwareUpdate(enabled: Boolean)

    fun setNightModeEnabled(enabled: Boolean)

    fun setAudioEnabled(enabled: Boolean)

    fun setVideoEnabled(enabled: Boolean)

    fun setSleepMode(enabled: Boolean)

    fun setNotificationsEnabled(enabled: Boolean)

    fun setPushEnabled(enabled: Boolean)

    fun setMotionEnabled(enabled: Boolean)

    // ── Device Auth ───────────────────────────────────────────────────────────

    fun isPaired(): Boolean

    /**
     * Only authKey may be null; dsn, password and tutkId are required.
     */
    fun loginDevice(dsn: String, password: String, tutkId: String, authKey: String?)

    fun isTutkReady(): Boolean

    fun setWifiEnabled(enabled: Boolean)

    fun setExpiryTime(expiryTime: Instant?)

    /**
     * This can return null, since setExpiryTime accepts null.
     */
    fun expiryTime(): Instant?

    // ── Camera Data ───────────────────────────────────────────────────────────

    fun getCameraData(dsn: String): CameraData?

    // ── Wi-Fi ─────────────────────────────────────────────────────────────────

    fun getWifiPassword(ssid: String): String

    /**
     * getWifiPassword returns a non-null String, so an unsaved ssid cannot be reported as null.
     */
    fun saveWifiCredentials(ssid: String, password: String)
}
