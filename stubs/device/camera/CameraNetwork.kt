package device.camera

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the camera devices and the peer-to-peer camera network the app reaches them over
 * (a device, not rebuilt). Cameras are put on the network with [add] (a test, or a setup that
 * pairs one); the app connects a session by the camera's network id, signs a channel in with the
 * camera's password, sends it control commands and, while its live stream is on, receives video
 * frames: one solid colour picture every 1/15 s, with the room temperature and the stream's
 * resolution, as the camera's frame header carries them.
 */
object CameraNetwork {

    /** One camera: what it reports and the settings the app has changed on it. */
    class Device(
        val dsn: String,
        val networkId: String,
        val password: String,
        val model: String = "sigmastar",
        @Volatile var version: String = "1.0.0",
        val capabilities: List<String> = listOf("UnifiedRealtimeData", "Dasa", "DasaAuto", "SoundMotion", "Humidity", "Cry"),
        val frameColor: Int = 0xFF3A6EA5.toInt(),
    ) {
        @Volatile var online = true
        @Volatile var temperature = 22
        @Volatile var humidity = 45
        @Volatile var noise = 30
        @Volatile var brightness = 120
        @Volatile var rssi = -48
        @Volatile var dasa = true
        @Volatile var resolutionLines = 720
        @Volatile var ledOn = true
        /** The firmware the camera's update service offers it (null: none), its size and the camera's free memory, in MB. */
        @Volatile var offeredVersion: String? = null
        @Volatile var offeredSizeMb = 24
        @Volatile var freeMemoryMb = 64
        val notifications = ConcurrentHashMap<Int, Map<String, Any?>>()
        /** Every command the camera received, in order (the camera's own log). */
        val received = java.util.Collections.synchronizedList(mutableListOf<String>())
        internal val streaming = ConcurrentHashMap.newKeySet<Int>()

        /**
         * Installs the offered firmware (the requested version, or any when none is named): 0 when
         * it did, 1 when none or another version is offered, 2 when it does not fit in memory.
         */
        internal fun installUpdate(requested: String?): Int {
            val offered = offeredVersion ?: return 1
            if (!requested.isNullOrEmpty() && requested != offered) return 1
            if (offeredSizeMb > freeMemoryMb) return 2
            version = offered
            offeredVersion = null
            return 0
        }
    }

    class Frame(val color: Int, val temperature: Int, val dasa: Boolean, val resolutionLines: Int)

    /** A new camera's limits by event type: high and low temperature (°C), high and low humidity (%). */
    private val defaultThresholds = mapOf(3 to 29, 4 to 16, 5 to 60, 6 to 30)

    private val devices = ConcurrentHashMap<String, Device>()
    private val sessions = ConcurrentHashMap<Int, Device>()
    private val channels = ConcurrentHashMap<Int, Device>()
    private val ids = AtomicInteger(1)

    fun add(device: Device) {
        devices[device.networkId] = device
    }

    fun remove(networkId: String) {
        devices.remove(networkId)
    }

    /** A session id, or -1 when no camera with that id is online. */
    fun connect(networkId: String): Int {
        val device = devices[networkId]?.takeIf { it.online } ?: return -1
        return ids.getAndIncrement().also { sessions[it] = device }
    }

    fun close(sessionId: Int) {
        val device = sessions.remove(sessionId) ?: return
        channels.entries.removeIf { it.value === device }
        device.streaming.clear()
    }

    /** An auth ID for the channel, or -1 for a wrong user or password or a closed session. */
    fun authenticate(sessionId: Int, channel: Int, user: String, password: String): Int {
        val device = sessions[sessionId] ?: return -1
        if (user != "admin" || password != device.password) return -1
        return ids.getAndIncrement().also { channels[it] = device }
    }

    /** The camera's reply to a command, or null when the channel is gone or the command unknown. */
    fun control(authId: Int, command: String, payload: Map<String, Any?>): Map<String, Any?>? {
        val device = channels[authId]?.takeIf { it.online } ?: return null
        device.received.add(command)
        return when (command) {
            "GetDeviceInfo" -> mapOf("dsn" to device.dsn, "model" to device.model, "version" to device.version, "capability" to device.capabilities)
            "P2PStartLiveVideoStream" -> { device.streaming.add(authId); mapOf("result" to 0) }
            "P2PStopLiveVideoStream" -> { device.streaming.remove(authId); mapOf("result" to 0) }
            "GetRssi" -> mapOf("rssi" to device.rssi)
            "GetRealtimeData" -> mapOf("temperature" to device.temperature, "humidity" to device.humidity, "noise" to device.noise,
                "brightness" to device.brightness, "rssi" to device.rssi)
            "GetLed" -> mapOf("blue" to device.ledOn, "red" to device.ledOn)
            "SetLed" -> { device.ledOn = payload["red"] == true && payload["blue"] == true; mapOf("result" to 0) }
            "GetNotification" -> mapOf("enabled" to false, "threshold" to (defaultThresholds[payload["type"]] ?: 50), "timeBefore" to 5, "coolDown" to 60, "timeBetween" to 10,
                "calibratedValue" to 0, "clipsEnabled" to false) + (device.notifications[payload["type"]] ?: emptyMap())
            "SetNotification", "ToggleEvent" -> {
                val type = payload["type"] as Int
                device.notifications[type] = (device.notifications[type] ?: emptyMap()) + payload - "type"
                mapOf("success" to 0)
            }
            "SetDasa" -> { device.dasa = payload["on"] == true; mapOf("result" to 0) }
            "SetResolution" -> { device.resolutionLines = payload["lines"] as Int; mapOf("result" to 0) }
            "SetAccount" -> mapOf("result" to 0)
            "StartOta" -> mapOf("result" to device.installUpdate(payload["version"] as? String))
            else -> null
        }
    }

    /** The next video frame of a streaming channel (waits one frame time), or null when it is not streaming. */
    fun receiveFrame(authId: Int): Frame? {
        val device = channels[authId] ?: return null
        if (authId !in device.streaming || !device.online) return null
        Thread.sleep(1000L / 15)
        return Frame(device.frameColor, device.temperature, device.dasa, device.resolutionLines)
    }
}
