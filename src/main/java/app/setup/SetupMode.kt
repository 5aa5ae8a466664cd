package app.setup

/**
 * Which setup flow just finished; passed by ordinal in fragment arguments, so keep the order.
 */
enum class SetupMode {
    None,
    BabyReadings,
    DueDate,
    CameraInstallation
}
