/*
 * Actions that replace the app's remote-config state, held as a GuideViewHolder. Each subclass
 * implements reduce to build the next state. UpdateValues carries every fetched value and builds a
 * fresh GuideViewHolder from them alone.
 */
package com.galbelia.owletcore.core

import app.preferences.Action
import logging.LoggingConfig
import app.audio.CameraVersions
import model.GuideViewHolder

/**
 * Contains possible remote config sub-classes.
 *
 */
sealed class RemoteConfigAction: Action {

    /**
     * Takes the current state and returns the state that follows once this action is applied.
     */
    abstract fun reduce(state: GuideViewHolder): GuideViewHolder

    /**
     * Properties are private, so reduce is the only way these values leave the action.
     */
    class UpdateValues(
        private val smartSockHistoryEnabled: Boolean,
        private val smartSock3SetupEnabled: Boolean,
        private val aylaEnabledField: Boolean,
        private val aylaEnabledDev: Boolean,
        private val versioningAppBuild: String,
        private val versioningDreamAppBuild: String,
        private val drawerPin: String,
        private val loggingLevels: LoggingConfig,
        private val cameraDasaVersion: CameraVersions,
        private val soundMotionVersion: String,
        private val cameraConnectionTimeout: Int,
        private val helpLinks: HelpLinks,
        private val customerSupportPhone: Map<String, String>,
        private val customerSupportEmail: Map<String, String>,
        private val customerSupportSockPromoURL: Map<String, String>,
        private val customerSupportDreamSockPromoURL: Map<String, String>,
        private val customerSupportCamPromoURL: Map<String, String>,
        private val productReviewUrls: List<ProductReviewUrls>): RemoteConfigAction() {

        /**
         * The incoming state is never read, so every field of the result comes from this action.
         * Arguments are passed by position and must follow GuideViewHolder's parameter order.
         * Swapping two of the same type, such as the Booleans, Strings or maps, still compiles but
         * silently puts each value into the wrong field.
         */
        override fun reduce(state: GuideViewHolder): GuideViewHolder {
            return GuideViewHolder(
                smartSockHistoryEnabled,
                smartSock3SetupEnabled,
                aylaEnabledField,
                aylaEnabledDev,
                versioningAppBuild,
                versioningDreamAppBuild,
                drawerPin,
                loggingLevels,
                cameraDasaVersion,
                soundMotionVersion,
                cameraConnectionTimeout,
                helpLinks,
                customerSupportPhone,
                customerSupportEmail,
                customerSupportSockPromoURL,
                customerSupportDreamSockPromoURL,
                customerSupportCamPromoURL,
                productReviewUrls
            )
        }
    }
}
