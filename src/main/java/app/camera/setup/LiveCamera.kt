package app.camera.setup

import kotlin.reflect.KClass
import video.SurfaceTextureProperties

/**
 * A camera of the account that the app streams from: its last reported readings and settings
 * (one DeviceEvent per kind), the capabilities it reported and whether video frames are being
 * decoded. The camera service (com.galbelia.cam.core.CameraMiddleware) opens its channel and is
 * told of every change through [changeListener].
 */
class LiveCamera(dsn: String) : Camera(dsn) {

    /** What the channel side does for the camera's own calls. */
    interface Connection {
        fun retryConnect()
        fun muteAudio(mute: Boolean)
    }

    /**
     * The surface the camera's video is drawn on: the screen hands in each new surface, and the
     * camera's video controller (set with setValue) gets the latest one, also when it comes later.
     */
    class SurfaceUpdater {
        private var surface = SurfaceTextureProperties()
        private var consumer: ((SurfaceTextureProperties) -> Unit)? = null

        fun setValue(newConsumer: ((SurfaceTextureProperties) -> Unit)?) {
            consumer = newConsumer
            newConsumer?.invoke(surface)
        }

        fun update(properties: SurfaceTextureProperties) {
            surface = properties
            consumer?.invoke(properties)
        }
    }

    val surfaceUpdater = SurfaceUpdater()

    /** The account the camera is told it belongs to. */
    interface ServiceListener {
        val accountID: String?
    }

    /** A firmware version the camera is to update to, and where it is. */
    data class VersionState(val version: String?, val url: String?)

    var changeListener: ((LiveCamera) -> Unit)? = null
    var connection: Connection? = null
    var serviceListener: ServiceListener? = null
    var versionState: VersionState? = null

    /** How the last firmware update ended: null until one did, 0 when it installed, else the camera's error code. */
    var otaResult: Int? = null
        set(value) { field = value; changed() }

    /** Readings and settings by kind; a notification setting by its event type. */
    private val properties = java.util.concurrent.ConcurrentHashMap<Any, DeviceEvent>()
    /** Settings the camera refused, by the same keys. */
    private val errorProperties = java.util.concurrent.ConcurrentHashMap<Any, DeviceEvent>()
    @Volatile private var resolutionLockedUntil = 0L

    var capabilities: Set<Capability> = emptySet()
        set(value) { field = value; changed() }

    override var state: CameraState = CameraState.Idle
        set(value) { field = value; changed() }

    override var errorState: ResultBase? = null
        set(value) { field = value; changed() }

    var isDecodingInProgress: Boolean = false
        set(value) {
            val old = field
            field = value
            if (old != value) changed()
        }

    val dasaEnabled: DasaMode
        get() = when {
            Capability.DasaAuto in capabilities -> DasaMode.Auto
            Capability.Dasa in capabilities -> DasaMode.Manual
            else -> DasaMode.Disabled
        }
    val soundMotionEnabled: Boolean get() = Capability.SoundMotion in capabilities
    val humidityEnabled: Boolean get() = Capability.Humidity in capabilities
    val cryEnabled: Boolean get() = Capability.Cry in capabilities

    private fun key(property: DeviceEvent): Any = (property as? DeviceEvent.EventNotification)?.type ?: property::class

    /** The last value of a kind (a DeviceEvent class, or an EventType for its notification setting). */
    fun property(type: Any): DeviceEvent? = properties[type]

    /** A video resolution from the video stream is ignored while a chosen one is locked. */
    fun propertyUpdated(property: DeviceEvent) {
        if (property is DeviceEvent.VideoResolution && System.currentTimeMillis() < resolutionLockedUntil &&
            properties.containsKey(DeviceEvent.VideoResolution::class)) return
        properties[key(property)] = property
        errorProperties.remove(key(property))
        changed()
    }

    fun setErrorProperty(property: DeviceEvent) {
        errorProperties[key(property)] = property
        changed()
    }

    /** Keeps the resolution just chosen for 10 s, until the camera streams at it. */
    fun lockResolution() {
        resolutionLockedUntil = System.currentTimeMillis() + 10_000
    }

    fun removeProperty(type: KClass<out DeviceEvent>) {
        if (properties.remove(type) != null) changed()
    }

    fun retryConnect() {
        connection?.retryConnect()
    }

    fun muteAudio(mute: Boolean) {
        connection?.muteAudio(mute)
    }

    private fun changed() {
        changeListener?.invoke(this)
    }
}
