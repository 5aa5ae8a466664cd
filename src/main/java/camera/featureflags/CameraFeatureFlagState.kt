/*
 * Holds the camera-related feature flags as one immutable snapshot and folds flag actions into it,
 * reducer style. Each flag is described by a private ClipsRowState constant in the companion.
 * initial() places those constants into the matching constructor fields, and featureFlags exposes
 * the same instances as a list. reduce() is the entry point for actions: only Update produces new
 * field values, through updateFeatureFlagState, which asks every current row for valueFor(action),
 * while Cleanup resets to initial(). Adding a flag means changing the constructor, a constant,
 * featureFlags, initial() and updateFeatureFlagState together.
 */
package camera.featureflags

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import app.featureflag.ClipsRowState
import app.preferences.Action

/**
 * State for the camera feature flags.
 */
data class CameraFeatureFlagState(
    val enableQueuedControlService: ClipsRowState<Boolean>,
    val enableQueuedVideoCodecController: ClipsRowState<Boolean>,
    val enableVideoClips: ClipsRowState<Boolean>,
    val enableV2Camera: ClipsRowState<Boolean>,
    val enableCryDetection: ClipsRowState<Boolean>,
    val enablePictureInPicture: ClipsRowState<Boolean>,
    val camV1QrCodeErrorCorrectionLevel: ClipsRowState<ErrorCorrectionLevel>,
    val camV2QrCodeErrorCorrectionLevel: ClipsRowState<ErrorCorrectionLevel>,
    val camV2IsUsingMemfault: ClipsRowState<Boolean>,
    val camV1IsUsingMemfault: ClipsRowState<String>,
    val devAllowShortRoomComfortInterval: ClipsRowState<Boolean>,
    val devEnableCameraStreamingLogs: ClipsRowState<Boolean>){

    /**
     * The flag definitions and the reducer live here so callers need no instance to start from.
     * Every constant is private, so outside code reaches a definition only through featureFlags or
     * through a state built by initial().
     */
    companion object {
        /**
         * In each definition, treatmentMapping turns a treatment string into a typed value, and
         * the splitTreatment entry maps to the same value as initialValue. Here "enabled" maps to
         * true, matching initialValue = true. Keep these three in step when editing any flag.
         */
        private val ENABLE_QUEUED_CONTROL_SERVICE = ClipsRowState(
            resourceString = "Enable Queued Control Service",
            splitSettingsKey = "android-enable-queued-control-service",
            splitTreatment = "enabled",
            treatmentMapping = mapOf("enabled" to true, "notEnabled" to false),
            initialValue = true,
            description = "Enable Camera Queued Control Service.",
        )

        /**
         * Uses the same enabled/notEnabled pair as the control service flag and also starts on:
         * splitTreatment "enabled" resolves to true.
         */
        private val ENABLE_QUEUED_VIDEO_CODEC_CONTROLLER = ClipsRowState(
            resourceString = "Enable Queued Video Codec Controller",
            splitSettingsKey = "enable-queued-video-codec-controller",
            splitTreatment = "enabled",
            treatmentMapping = mapOf("enabled" to true, "notEnabled" to false),
            initialValue = true,
            description = "Enable Queued Video Codec Controller.",
        )

        /**
         * Starts off: splitTreatment "notEnabled" resolves to false, equal to initialValue.
         */
        private val ENABLE_VIDEO_CLIPS_FLAG: ClipsRowState<Boolean> = ClipsRowState(
            resourceString = "Enable Video Clips",
            splitSettingsKey = "android-video-clips",
            splitTreatment = "notEnabled",
            treatmentMapping = mapOf("enabled" to true, "notEnabled" to false),
            initialValue = false,
            description = "Enable video clips.",
        )

        /**
         * Starts off. treatmentMapping has only two keys, so any treatment string other than
         * "enabled" or "notEnabled" has no entry in it.
         */
        private val ENABLE_V2_CAMERA_FLAG: ClipsRowState<Boolean> = ClipsRowState(
            resourceString = "Enable V2 Camera",
            splitSettingsKey = "android-camera-v2",
            splitTreatment = "notEnabled",
            treatmentMapping = mapOf("enabled" to true, "notEnabled" to false),
            initialValue = false,
            description = "Enable V2 camera registration and features."
        )

        /**
         * Starts off, with the same shape as the V2 camera flag.
         */
        private val ENABLE_CRY_DETECTION_FLAG: ClipsRowState<Boolean> = ClipsRowState(
            resourceString = "Enable Cry Detection",
            splitSettingsKey = "android-cry-detection",
            splitTreatment = "notEnabled",
            treatmentMapping = mapOf("enabled" to true, "notEnabled" to false),
            initialValue = false,
            description = "Enable Cry Detection notification settings."
        )

        /**
         * Starts on, like the two queued-controller flags: splitTreatment "enabled" resolves to
         * true.
         */
        private val ENABLE_PICTURE_IN_PICTURE: ClipsRowState<Boolean> = ClipsRowState(
            resourceString = "Enable Picture-in-Picture",
            splitSettingsKey = "android-picture-in-picture",
            splitTreatment = "enabled",
            treatmentMapping = mapOf("enabled" to true, "notEnabled" to false),
            initialValue = true,
            description = "Should PIP be enabled as a feature."
        )

        /**
         * Typed as ErrorCorrectionLevel rather than Boolean. The four treatment letters map
         * one-to-one onto the ZXing enum constants L, M, Q and H, and both the treatment and
         * initialValue start at H.
         */
        private val CAM_V1_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG: ClipsRowState<ErrorCorrectionLevel> = ClipsRowState(
            resourceString = "Camera V1 QR Code Correction Level",
            splitSettingsKey = "android-cam-v1-qr-code-error-correction-level",
            splitTreatment = "H",
            treatmentMapping = mapOf(
                "L" to ErrorCorrectionLevel.L,
                "M" to ErrorCorrectionLevel.M,
                "Q" to ErrorCorrectionLevel.Q,
                "H" to ErrorCorrectionLevel.H
            ),
            initialValue = ErrorCorrectionLevel.H,
            description = "The QR Code error correction value for v1 Cameras."
        )

        /**
         * Uses the same mapping and the same H starting level as the V1 flag, but reads its own
         * split key, so the two camera generations can be set independently.
         */
        private val CAM_V2_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG: ClipsRowState<ErrorCorrectionLevel> = ClipsRowState(
            resourceString = "Camera V2 QR Code Correction Level",
            splitSettingsKey = "android-cam-v2-qr-code-error-correction-level",
            splitTreatment = "H",
            treatmentMapping = mapOf(
                "L" to ErrorCorrectionLevel.L,
                "M" to ErrorCorrectionLevel.M,
                "Q" to ErrorCorrectionLevel.Q,
                "H" to ErrorCorrectionLevel.H
            ),
            initialValue = ErrorCorrectionLevel.H,
            description = "The QR Code error correction value for v2 Cameras."
        )

        /**
         * Boolean flag that starts on, with "enabled" resolving to true.
         */
        private val CAM_V2_MEMFAULT_OTA_FLAG: ClipsRowState<Boolean> = ClipsRowState(
            resourceString = "Cam V2 is using Memfault",
            splitSettingsKey = "android-camv2-memfault-ota",
            splitTreatment = "enabled",
            treatmentMapping = mapOf("enabled" to true, "notEnabled" to false),
            initialValue = true,
            description = "Cam v2 uses Memfault to OTA."
        )

        /**
         * Unlike the V2 Memfault flag, this one is a String. Every treatment maps to itself, so
         * "4.0.1" yields the string "4.0.1", and "notEnabled" is just another string in the same
         * map rather than a false. The starting value is "4.0.1".
         */
        private val CAM_V1_MEMFAULT_OTA_FLAG: ClipsRowState<String> = ClipsRowState(
            resourceString = "Cam V1 is using Memfault",
            splitSettingsKey = "android-camv1-memfault-ota",
            splitTreatment = "4.0.1",
            treatmentMapping = mapOf(
                "notEnabled" to "notEnabled",
                "4.0.0" to "4.0.0",
                "4.0.1" to "4.0.1",
                "4.1.0" to "4.1.0"),
            initialValue = "4.0.1",
            description = "The minimum fw version that can use Memfault to OTA"
        )

        /**
         * Uses "allowed"/"notAllowed" as treatment keys instead of "enabled"/"notEnabled", so
         * treatments for this flag must use those words. It starts at "notAllowed", which resolves
         * to false.
         */
        private val DEV_ALLOW_SHORT_ROOM_COMFORT_INTERVAL: ClipsRowState<Boolean> = ClipsRowState(
            resourceString = "Dev - Allow short room comfort notification intervals.",
            splitSettingsKey = "dev-AllowShortRoomComfortInterval",
            splitTreatment = "notAllowed",
            treatmentMapping = mapOf("allowed" to true, "notAllowed" to false),
            initialValue = false,
            description = "Allow short room comfort intervals. (Dev only; not in Split.)"
        )
        /**
         * Returns to the enabled/notEnabled pair and starts off.
         */
        private val DEV_ENABLE_CAMERA_STREAMING_LOGS: ClipsRowState<Boolean> = ClipsRowState(
            resourceString = "Dev - Enable camera streaming logs.",
            splitSettingsKey = "dev-enable-camera-streaming-logs",
            splitTreatment = "notEnabled",
            treatmentMapping = mapOf("enabled" to true, "notEnabled" to false),
            initialValue = false,
            description = "Enable camera streaming logs. (Dev only; not in Split.)"
        )

        /**
         * The list of feature flags.
         */
        val featureFlags: List<ClipsRowState<out Any>> = listOf(
            ENABLE_QUEUED_CONTROL_SERVICE,
            ENABLE_QUEUED_VIDEO_CODEC_CONTROLLER,
            ENABLE_VIDEO_CLIPS_FLAG,
            ENABLE_V2_CAMERA_FLAG,
            ENABLE_CRY_DETECTION_FLAG,
            ENABLE_PICTURE_IN_PICTURE,
            CAM_V1_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG,
            CAM_V2_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG,
            CAM_V2_MEMFAULT_OTA_FLAG,
            CAM_V1_MEMFAULT_OTA_FLAG,
            DEV_ALLOW_SHORT_ROOM_COMFORT_INTERVAL,
            DEV_ENABLE_CAMERA_STREAMING_LOGS
        )

        @JvmStatic
        fun initial(): CameraFeatureFlagState {
            // Each field gets its matching private constant, so a state from initial() shares the
            // same ClipsRowState instances that featureFlags lists.
            return CameraFeatureFlagState(
                enableQueuedControlService = ENABLE_QUEUED_CONTROL_SERVICE,
                enableQueuedVideoCodecController = ENABLE_QUEUED_VIDEO_CODEC_CONTROLLER,
                enableVideoClips = ENABLE_VIDEO_CLIPS_FLAG,
                enableV2Camera = ENABLE_V2_CAMERA_FLAG,
                enableCryDetection = ENABLE_CRY_DETECTION_FLAG,
                enablePictureInPicture = ENABLE_PICTURE_IN_PICTURE,
                camV1QrCodeErrorCorrectionLevel = CAM_V1_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG,
                camV2QrCodeErrorCorrectionLevel = CAM_V2_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG,
                camV2IsUsingMemfault = CAM_V2_MEMFAULT_OTA_FLAG,
                camV1IsUsingMemfault = CAM_V1_MEMFAULT_OTA_FLAG,
                devAllowShortRoomComfortInterval = DEV_ALLOW_SHORT_ROOM_COMFORT_INTERVAL,
                devEnableCameraStreamingLogs = DEV_ENABLE_CAMERA_STREAMING_LOGS
            )
        }

        /**
         * Never mutates the given state; it returns either that same instance or a newly built
         * one.
         */
        @JvmStatic
        fun reduce(action: Action, state: CameraFeatureFlagState): CameraFeatureFlagState {
            // Actions that are not a FeatureFlagAction fall through to else and return state
            // unchanged, so this reducer can receive every Action.
            return when (action) {
                is FeatureFlagAction -> {
                    // This inner when is a returned expression with no else branch, so the
                    // compiler requires it to cover every FeatureFlagAction case. A new case added
                    // there will fail to compile here until it is handled. Subscribe and Refresh
                    // return the state as is.
                    when (action) {
                        is FeatureFlagAction.Subscribe -> state
                        is FeatureFlagAction.Update -> updateFeatureFlagState(action, state)
                        // Cleanup is matched by equality, not by is. It discards the current
                        // values entirely and rebuilds the state from initial().
                        FeatureFlagAction.Cleanup -> initial()
                        is FeatureFlagAction.Refresh -> state
                    }
                }
                else -> state
            }
        }

        /**
         * Every one of the twelve fields must appear in the copy below. An omitted field would
         * silently keep its previous row instead of being updated from the action.
         */
        private fun updateFeatureFlagState(
            action: FeatureFlagAction.Update,
            state: CameraFeatureFlagState
        ): CameraFeatureFlagState {
            // copy builds a new state, and each field's new ClipsRowState comes from that row's
            // own valueFor(action).
            return state.copy(
                enableQueuedControlService = state.enableQueuedControlService.valueFor(action),
                enableQueuedVideoCodecController = state.enableQueuedVideoCodecController.valueFor(action),
                enableVideoClips = state.enableVideoClips.valueFor(action),
                enableV2Camera = state.enableV2Camera.valueFor(action),
                enableCryDetection = state.enableCryDetection.valueFor(action),
                enablePictureInPicture = state.enablePictureInPicture.valueFor(action),
                camV1QrCodeErrorCorrectionLevel = state.camV1QrCodeErrorCorrectionLevel.valueFor(action),
                camV2QrCodeErrorCorrectionLevel = state.camV2QrCodeErrorCorrectionLevel.valueFor(action),
                camV2IsUsingMemfault = state.camV2IsUsingMemfault.valueFor(action),
                camV1IsUsingMemfault = state.camV1IsUsingMemfault.valueFor(action),
                devAllowShortRoomComfortInterval = state.devAllowShortRoomComfortInterval.valueFor(action),
                devEnableCameraStreamingLogs = state.devEnableCameraStreamingLogs.valueFor(action)
            )
        }
    }
}
