package app.audio

/**
 * What kind of device a database device (or a device in setup) is. The type strings of
 * DeviceTypeStrings map onto these.
 */
sealed class DeviceInfo {

    /**
     * A Smart Sock or Dream Sock with its base station.
     */
    sealed class SockDeviceInfo : DeviceInfo() {

        /** The Smart Sock 2. */
        object Legacy : SockDeviceInfo()

        /** The Smart Sock 3 and the Dream Socks, told apart by the flavor. */
        data class SockDeviceState(val flavor: SockFlavor) : SockDeviceInfo()

        /** Every kind here is a sock. */
        fun isSockDevice() = true

        /**
         * Picks the value for this sock's generation: Smart Sock 2, Smart Sock 3 or Dream Sock.
         */
        fun <T> forVersion(v2: T, v3: T, dream: T): T = when (this) {
            is Legacy -> v2
            is SockDeviceState -> if (flavor.isDream) dream else v3
        }

        /**
         * True when this sock's generation is one of those switched on.
         */
        fun select(v2: Boolean, v3: Boolean, dream: Boolean): Boolean = forVersion(v2, v3, dream)

        /** A Smart Sock's text, or a Dream Sock's. */
        fun nameRes(sock: Int, dream: Int): Int = forVersion(sock, sock, dream)

        /** The Smart Sock 2 picture, or the newer one that the Smart Sock 3 and Dream Socks share. */
        fun drawableRes(v2: Int, v3: Int): Int = forVersion(v2, v3, v3)

        /** The first setup screen for this sock's generation: Smart Sock 2, Smart Sock 3, Dream Sock. */
        fun <T> navigationTarget(bassinetScreen: T, cribScreen: T, sockScreen: T): T =
            forVersion(bassinetScreen, cribScreen, sockScreen)

        /**
         * The property names the sock-cloud SDK keeps for this sock: the required ones, the optional
         * ones and any extra.
         */
        fun managedPropertyNames(required: Array<String>, notRequired: Array<String>, extra: Array<String>?): Array<String> =
            required + notRequired + (extra ?: emptyArray())
    }

    /**
     * A camera (base device without a sock).
     */
    sealed class BaseDeviceType : DeviceInfo() {
        /** The first camera, which keeps no clips. */
        object DeviceInfoNoRecordClip : BaseDeviceType()

        /** The second camera, which records clips. */
        object DeviceInfoRecordClip : BaseDeviceType()
    }

    /** A device type this app does not know. */
    object OtherDeviceType : DeviceInfo()
}
