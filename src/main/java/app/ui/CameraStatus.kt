/*
 * Lists the camera statuses the UI can show, each holding in stringID the string resource id of
 * the text displayed for it.
 */
package app.ui

import com.galbelia.sleep.R

enum class CameraStatus(val stringID: Int) {
    Connecting(R.string.connecting),
    ConnectingToCamera(R.string.connecting_to_camera),
    DisconnectedFromWiFi(R.string.disconnected_from_wifi),
    CantDisplayVideo(R.string.cannot_display_video),
    AuthError(R.string.wrong_password),
    ReceivingVideoFootage(R.string.receiving_video_footage),
    LoadingVideoStream(R.string.loading),
    NoInternetConnection(R.string.camera_no_internet_connection),
    Connected(R.string.connected)
}
