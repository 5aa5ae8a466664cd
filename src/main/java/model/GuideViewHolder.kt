package model

import app.audio.CameraVersions
import com.galbelia.owletcore.core.HelpLinks
import com.galbelia.owletcore.core.ProductReviewUrls
import logging.LoggingConfig

/**
 * The remote configuration values, read as `core.remoteConfig`; RemoteConfigAction.UpdateValues
 * replaces them all. The defaults stand until the first values arrive.
 */
data class GuideViewHolder(
    val smartSockHistoryEnabled: Boolean = true,
    val smartSock3SetupEnabled: Boolean = true,
    val aylaEnabledField: Boolean = true,
    val aylaEnabledDev: Boolean = true,
    val versioningAppBuild: String = "0",
    val versioningDreamAppBuild: String = "0",
    val drawerPin: String = "",
    val loggingLevels: LoggingConfig = LoggingConfig(),
    val cameraDasaVersion: CameraVersions = CameraVersions(),
    val soundMotionVersion: String = "",
    val cameraConnectionTimeout: Int = 0,
    val helpLinks: HelpLinks = HelpLinks(),
    val customerSupportPhone: Map<String, String> = emptyMap(),
    val customerSupportEmail: Map<String, String> = emptyMap(),
    val customerSupportSockPromoURL: Map<String, String> = emptyMap(),
    val customerSupportDreamSockPromoURL: Map<String, String> = emptyMap(),
    val customerSupportCamPromoURL: Map<String, String> = emptyMap(),
    val productReviewUrls: List<ProductReviewUrls> = emptyList()
)
