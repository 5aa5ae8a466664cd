/*
 * Request types that read the camera's identity, signal strength and room readings, and that send
 * the account and a firmware update. Each type hands its command name to Request. readReply fills
 * response or result once the camera answers, so these stay null until then, and numbers missing
 * from a reply read as 0.
 */
package app.camera.request

import app.camera.setup.Capability

data class DeviceInfoResponse(val dsn: String, val model: String, val version: String, val capability: Set<Capability>?)

class GetDeviceInfoRequest(val requestId: String) : Request("GetDeviceInfo") {
    var response: DeviceInfoResponse? = null

    override fun readReply(reply: Map<String, Any?>) {
        // Capability names must match the enum names exactly. Unknown names are dropped and
        // duplicates merge in the set, while a reply with no capability list leaves the set null
        // rather than empty. Example: ["Dasa", "Foo", "Dasa"] gives {Dasa}.
        val capabilities = (reply["capability"] as? List<*>)
            ?.mapNotNull { name -> Capability.values().firstOrNull { it.name == name } }?.toSet()
        response = DeviceInfoResponse(reply.string("dsn"), reply.string("model"), reply.string("version"), capabilities)
    }
}

data class RssiResponse(val rssi: Int)

class GetRssiRequest(val requestId: String) : Request("GetRssi") {
    var response: RssiResponse? = null

    override fun readReply(reply: Map<String, Any?>) {
        response = RssiResponse(reply.int("rssi"))
    }
}

data class RealtimeDataResponse(
    val tempInCelsius: Int,
    val humidityPercent: Int,
    val noiseInDB: Int,
    val brightnessLux: Int,
    val wifiRssi: Int,
)

class GetRealtimeDataRequest(val requestId: String) : Request("GetRealtimeData") {
    var response: RealtimeDataResponse? = null

    override fun readReply(reply: Map<String, Any?>) {
        response = RealtimeDataResponse(
            reply.int("temperature"), reply.int("humidity"), reply.int("noise"), reply.int("brightness"), reply.int("rssi")
        )
    }
}

/** Tells the camera the account it belongs to. */
class AccountRequest(val accountId: String, val requestId: String) : Request("SetAccount") {
    override val payload get() = mapOf("account" to accountId)
}

/** Asks the camera to update its firmware to version from url. */
class OtaRequest(val version: String, val url: String, val requestId: String) : Request("StartOta") {
    /** 0 when the camera installed the update, else the camera's error code. */
    var result: Int? = null
    override val payload get() = mapOf("version" to version, "url" to url)

    override fun readReply(reply: Map<String, Any?>) {
        // A reply with no number under result reads as 0, the same value as an installed update.
        result = reply.int("result")
    }
}
