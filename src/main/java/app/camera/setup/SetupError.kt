/*
 * Lists the reasons setup can fail; SetupResult.Error carries exactly one of these values.
 */
package app.camera.setup

enum class SetupError {
    Unknown,
    LanSearchTimerExpired,
    CannotConnectToCamera,
    FirmwareTooOld,
    NoSerialNumber,
    NoTUTKid,
    NoPemKey,
    RegTimerExpired,
    TUTKLoginAttemptExpired,
    CertSignerAttemptExpired,
    DeviceRegAttemptExpired,
    NoRegCandidate,
    AppDeviceRegFailed,
    FailureToGeneratePassword,
    FailureToSetPassword,
    LostCameraConnection,
}
