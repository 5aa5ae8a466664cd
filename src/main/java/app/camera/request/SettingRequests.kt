/*
 * Requests that read and change the camera's status lights, event notifications, adaptive
 * streaming and resolution. Each setter turns its fields into the payload map sent with its
 * command name. Each getter rebuilds a response from the reply with Request's readers, where a
 * missing number reads 0 and a missing flag reads false. Responses stay null until readReply runs.
 */
package app.camera.request

import app.camera.setup.EventType
import app.camera.setup.PowerState

data class LedResponse(val blueStatusLight: Boolean, val redStatusLight: Boolean)

class GetLedRequest(val requestId: String) : Request("GetLed") {
    var response: LedResponse? = null

    override fun readReply(reply: Map<String, Any?>) {
        // Only the blue and red lights are read back, although SetLedRequest sends green as well.
        response = LedResponse(reply.bool("blue"), reply.bool("red"))
    }
}

data class SetLedResponse(val result: Int)

class SetLedRequest(val red: Boolean, val blue: Boolean, val green: Boolean, val requestId: String) : Request("SetLed") {
    var response: SetLedResponse? = null
    override val payload get() = mapOf("red" to red, "blue" to blue, "green" to green)

    override fun readReply(reply: Map<String, Any?>) {
        response = SetLedResponse(reply.int("result"))
    }
}

data class NotificationResponse(
    val type: EventType,
    val enabled: Boolean,
    val threshold: Int,
    val timeBefore: Int,
    val coolDown: Int,
    val timeBetween: Int,
    val calibratedValue: Int,
    val clipsEnabled: Boolean,
)

class GetNotificationRequest(val type: EventType, val requestId: String) : Request("GetNotification") {
    var response: NotificationResponse? = null
    /**
     * The camera knows event types by enumVal; for example, Cry is sent as 2.
     */
    override val payload get() = mapOf("type" to type.enumVal)

    override fun readReply(reply: Map<String, Any?>) {
        // The type comes from the request rather than the reply, so the response always carries
        // the type that was asked for.
        response = NotificationResponse(
            type, reply.bool("enabled"), reply.int("threshold"), reply.int("timeBefore"), reply.int("coolDown"),
            reply.int("timeBetween"), reply.int("calibratedValue"), reply.bool("clipsEnabled")
        )
    }
}

/** success is 0 when the camera took the change. */
data class SuccessResponse(val success: Int)

class SetNotificationRequest(
    val type: EventType,
    val enabled: PowerState,
    val threshold: Int,
    val timeBefore: Int,
    val coolDown: Int,
    val timeBetween: Int,
    val clipEnabled: Boolean,
    val requestId: String,
) : Request("SetNotification") {
    var response: SuccessResponse? = null
    /**
     * PowerState is flattened to a Boolean, with On sending true and Off sending false. The clip
     * flag goes out under clipsEnabled, the same key GetNotificationRequest reads back.
     */
    override val payload get() = mapOf(
        "type" to type.enumVal, "enabled" to (enabled == PowerState.On), "threshold" to threshold, "timeBefore" to timeBefore,
        "coolDown" to coolDown, "timeBetween" to timeBetween, "clipsEnabled" to clipEnabled
    )

    override fun readReply(reply: Map<String, Any?>) {
        response = SuccessResponse(reply.int("success"))
    }
}

class ToggleEventRequest(val type: EventType, val enable: Boolean, val requestId: String) : Request("ToggleEvent") {
    var response: SuccessResponse? = null
    override val payload get() = mapOf("type" to type.enumVal, "enabled" to enable)

    override fun readReply(reply: Map<String, Any?>) {
        response = SuccessResponse(reply.int("success"))
    }
}

enum class DasaAction { TurnDasaOn, TurnDasaOff }

class DasaRequest(val action: DasaAction, val requestId: String) : Request("SetDasa") {
    /**
     * Only the on flag is sent: TurnDasaOn gives true and TurnDasaOff gives false.
     */
    override val payload get() = mapOf("on" to (action == DasaAction.TurnDasaOn))
}

/** The resolutions a camera takes; standard differs by chip. */
enum class ResolutionType(val lines: Int) { Low(480), StandardHiSilicone(720), StandardSigmastar(720), High(1080) }

class SetResolutionRequest(val type: ResolutionType, val requestId: String) : Request("SetResolution") {
    /**
     * The camera gets the line count, not the enum name, so StandardHiSilicone and
     * StandardSigmastar both send 720.
     */
    override val payload get() = mapOf("lines" to type.lines)
}
