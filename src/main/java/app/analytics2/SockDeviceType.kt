package app.analytics2

import app.audio.SockFlavor

/**
 * All three flavors set baseStation true, so only samd and uk tell them apart.
 */
enum class SockDeviceType(val sockFlavor: SockFlavor, val deviceType: String) {
    DREAM_SOCK(
        SockFlavor(baseStation = true, samd = false, uk = false), "dream_sock"
    ),
    DREAM_SOCK_SAMD(
        SockFlavor(baseStation = true, samd = true, uk = false), "dream_sock_samd"
    ),
    DREAM_SOCK_UK(
        SockFlavor(baseStation = true, samd = false, uk = true), "dream_sock_uk"
    );
}
