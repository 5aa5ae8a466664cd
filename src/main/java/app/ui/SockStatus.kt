package app.ui

/**
 * Describes the state of the Sock as it relates to reading processing and interpretation.
 */
enum class SockStatus {
    GettingReadings,
    Wiggling,
    LowSockBattery,
    /**
     * Catch-all for any sock reading state not mapped to another status.
     */
    NotGettingReadings
}
