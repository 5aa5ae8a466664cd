package app.camera.request

/**
 * A control request to a camera: the command the camera knows it by and its parameters. The
 * camera's reply is read into the request's response (null until a reply came).
 */
abstract class Request(val command: String) {
    open val payload: Map<String, Any?> get() = emptyMap()

    open fun readReply(reply: Map<String, Any?>) {}

    protected fun Map<String, Any?>.int(key: String): Int = (get(key) as? Number)?.toInt() ?: 0
    protected fun Map<String, Any?>.bool(key: String): Boolean = get(key) == true
    protected fun Map<String, Any?>.string(key: String): String = get(key)?.toString() ?: ""

    override fun toString() = "${javaClass.simpleName}($command)"
}

/** Starts the camera's live video stream. */
class ConnectivityChecker(command: String) : Request(command)

/** Stops the camera's live video stream. */
class RemoveDeviceBinding(command: String) : Request(command)
