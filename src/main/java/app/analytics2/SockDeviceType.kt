/*
 * Pairs each Dream Sock variant with its SockFlavor flags and analytics string; every variant sets
 * isDream, and at most one of isSaMD and isUkCe.
 */
package app.analytics2

import app.audio.SockFlavor

enum class SockDeviceType(val sockFlavor: SockFlavor, val deviceType: String) {
    DREAM_SOCK(
        SockFlavor(isDream = true, isSaMD = false, isUkCe = false), "dream_sock"
    ),
    DREAM_SOCK_SAMD(
        SockFlavor(isDream = true, isSaMD = true, isUkCe = false), "dream_sock_samd"
    ),
    DREAM_SOCK_UK(
        SockFlavor(isDream = true, isSaMD = false, isUkCe = true), "dream_sock_uk"
    );
}
