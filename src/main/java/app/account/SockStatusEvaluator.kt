package app.account

import app.camera.setup.LiveCamera
import app.sensor.SockDevice
import app.sensor.SockStatus
import app.sensor.isSockDisconnectedFromBase

/**
 * Encapsulates the sock status evaluation logic, with and without a
 * short circuit for the NORMAL sock status.
 *
 * @property dreamApp Whether the app is running in Dream mode (vs Care mode).
 */
class SockStatusEvaluator(
    private val dreamApp: Boolean,
) {
    /**
     * This single path backs all three public modes, differing only in the camera argument and the
     * NORMAL short circuit.
     */
    private fun resolveStatus(
        sock: SockDevice?,
        cam: LiveCamera?,
        isHnCapable: Boolean,
        shortCircuitNormalState: Boolean,
    ): SleepStatus {
        // A sock disconnected from its base wins over every other condition, including camera
        // status. A null sock skips this check.
        if (sock?.isSockDisconnectedFromBase == true) return SleepStatus.SOCK_CONNECTION_ISSUE
        // Only an exact NORMAL status short-circuits. Any other status still goes through resolve.
        if (shortCircuitNormalState && sock?.status == SockStatus.NORMAL) {
             return SleepStatus.NORMAL
        }
        return SleepStatus.resolve(
            sock = sock,
            cam  = cam,
            isDreamApp = dreamApp,
            isHnCapable = isHnCapable,
        )
    }

    /**
     * Evaluates the sock status with short-circuit semantics: when the sock status is
     * [SockStatus.NORMAL], returns [SleepStatus.NORMAL] immediately without evaluating
     * heart rate, oxygen, or motion conditions.
     *
     * @param sock The current sock device, or null if no sock is connected.
     * @param isHnCapable Whether the device supports H&N capability.
     * @return The derived sleep status.
     */
    fun statusShortCircuit(sock: SockDevice?, isHnCapable: Boolean): SleepStatus =
        resolveStatus(sock, null, isHnCapable, true)

    /**
     * Evaluates the sock status with camera awareness: camera status overrides sock status
     * when its ordinal is not higher.
     *
     * @param sock The current sock device, or null if no sock is connected.
     * @param cam The live camera instance, or null if no camera is connected.
     * @param isHnCapable Whether the device supports H&N capability.
     * @return The derived sleep status.
     */
    fun statusWithCamera(sock: SockDevice?, cam: LiveCamera?, isHnCapable: Boolean): SleepStatus =
        resolveStatus(sock, cam, isHnCapable, false)

    /**
     * Evaluates the sock status without camera awareness and without the
     * NORMAL short circuit.
     *
     * @param sock The current sock device, or null if no sock is connected.
     * @param isHnCapable Whether the device supports H&N capability.
     * @return The derived sleep status.
     */
    fun statusOf(sock: SockDevice?, isHnCapable: Boolean): SleepStatus =
        resolveStatus(sock, null, isHnCapable, false)
}
