/*
 * Loads Firebase Remote Config values and turns them into a single state update. setupRemoteConfig
 * registers a default for most keys, then fetches and activates the server values. After
 * activation it calls updateValues, which reads every key it uses, turns several string values
 * into structured values with the shared parsers, and dispatches one
 * RemoteConfigAction.UpdateValues through the mapper. Both methods get the Firebase app and the
 * remote config from the mapper's current state. If either of them is null, the method returns
 * without doing anything.
 */
package com.galbelia.owletcore.firebase.managers

import app.audio.CameraVersions
import app.audio.HelpLinksParser
import app.audio.SupportConfig
import app.audio.asCustomerSupportData
import app.audio.asProductReviewUrls
import app.preferences.CoreState
import app.preferences.StateMapper
import com.galbelia.owletcore.core.RemoteConfigAction
import logging.LoggingConfigParser

/**
 * Has no instance state; all its behaviour is in the companion object, so callers use the class
 * name directly.
 */
class FirebaseRemoteConfigManager {
    companion object {
        /**
         * These key names are used both when setting defaults and when reading values, so renaming
         * one changes which server parameter is read.
         */
        private const val AYLA_ENABLED_FIELD = "smart_sock_enabled_field"
        private const val AYLA_ENABLED_DEV = "smart_sock_enabled_dev"
        private const val ANDROID_LOGGING = "android_logging"
        private const val SMART_SOCK_HISTORY_ENABLED = "smart_sock_history_enabled"
        private const val AMAZON_RATING_ENABLED = "amazon_rating_enabled_android"
        private const val DRAWER_PIN = "drawer_pin"
        private const val SMART_SOCK_3_SETUP_ENABLED = "smart_sock_3_setup_enabled"
        private const val VERSION_APP_BUILD = "android_app_min_version"
        private const val VERSION_DREAM_APP_BUILD = "android_dream_app_min_version"
        private const val CAMERA_MANUAL_DASA_VERSION = "manual_dasa_min_version"
        private const val CAMERA_AUTO_DASA_VERSION = "auto_dasa_min_version"
        private const val SOUND_MOTION_VERSION = "sound_motion_min_version"
        private const val CAMERA_CONNECTION_TIMEOUT = "camera_connection_timeout"
        private const val HELP_LINKS = "help_links"
        private const val CUSTOMER_SUPPORT_PHONE = "customer_support_phone"
        private const val CUSTOMER_SUPPORT_EMAIL = "customer_support_email"
        private const val CUSTOMER_SUPPORT_SOCK_PROMO_URL = "customer_support_sock_promo_url"
        private const val CUSTOMER_SUPPORT_DREAM_SOCK_PROMO_URL = "customer_support_dream_sock_promo_url"
        private const val CUSTOMER_SUPPORT_CAM_PROMO_URL = "customer_support_cam_promo_url"
        private const val PRODUCT_REVIEW_URLS = "review_redirects"

        /**
         * Each get call returns the active fetched value, or the default registered in
         * setupRemoteConfig when the server has no value for that key. It dispatches nothing when
         * no Firebase app or remote config is available.
         */
        private fun <StateImplementation> updateValues(mapper: StateMapper<CoreState, StateImplementation>) {
            getFirebaseApp(mapper.state)?.let { app ->
                getRemoteConfig(app)?.let { remoteConfig ->
                    val historyEnabled = remoteConfig.getBoolean(SMART_SOCK_HISTORY_ENABLED)
                    // Despite the variable name, this holds the sock-3 setup flag and is passed on
                    // as smartSock3SetupEnabled; it has nothing to do with DRAWER_PIN.
                    val drawerVisibleEnabled = remoteConfig.getBoolean(SMART_SOCK_3_SETUP_ENABLED)
                    val aylaEnabledField = remoteConfig.getBoolean(AYLA_ENABLED_FIELD)
                    val aylaEnabledDev = remoteConfig.getBoolean(AYLA_ENABLED_DEV)
                    val drawerPin = remoteConfig.getString(DRAWER_PIN)
                    val versioningAppBuild = remoteConfig.getString(VERSION_APP_BUILD)
                    val versioningAppDreamBuild = remoteConfig.getString(VERSION_DREAM_APP_BUILD)
                    val androidLogging = remoteConfig.getString(ANDROID_LOGGING)
                    // The value is a JSON object string; the default maps "firebase" to "info" and
                    // "crashlytics" to "debug".
                    val loggingConfig = LoggingConfigParser.parse(androidLogging)
                    val cameraManualDasaMinVersion = remoteConfig.getString(CAMERA_MANUAL_DASA_VERSION)
                    val cameraAutoDasaMinVersion = remoteConfig.getString(CAMERA_AUTO_DASA_VERSION)
                    // The two camera minimum versions are sent together as one value; both default
                    // to "1.6.2".
                    val cameraVersions = CameraVersions(cameraManualDasaMinVersion, cameraAutoDasaMinVersion)
                    val soundMotionVersion = remoteConfig.getString(SOUND_MOTION_VERSION)
                    // The timeout is read as a double and toInt truncates toward zero, so 7.9
                    // becomes 7 and -2.5 becomes -2.
                    val cameraConnectionTimeout = remoteConfig.getDouble(CAMERA_CONNECTION_TIMEOUT).toInt()
                    val helpLinks = remoteConfig.getString(HELP_LINKS)
                    // Help links arrive as one string and are parsed here, not by the reducer.
                    val helpLinksMap = HelpLinksParser.parse(helpLinks)
                    val customerSupportPhone = remoteConfig.getString(CUSTOMER_SUPPORT_PHONE)
                    // Phone, email and the three promo URL values all go through the same
                    // asCustomerSupportData conversion, so they share one string format.
                    val supportPhoneMap = customerSupportPhone.asCustomerSupportData()
                    val customerSupportEmail = remoteConfig.getString(CUSTOMER_SUPPORT_EMAIL)
                    val supportEmailMap = customerSupportEmail.asCustomerSupportData()
                    // The sock promo key feeds dreamSockShopUrls below, matching its default from
                    // SupportConfig.dreamSockShopUrls.
                    val customerSupportSockPromoUrl = remoteConfig.getString(CUSTOMER_SUPPORT_SOCK_PROMO_URL)
                    val supportSockPromoUrlMap = customerSupportSockPromoUrl.asCustomerSupportData()
                    val customerSupportDreamSockPromoUrl = remoteConfig.getString(CUSTOMER_SUPPORT_DREAM_SOCK_PROMO_URL)
                    val supportDreamSockPromoUrlMap = customerSupportDreamSockPromoUrl.asCustomerSupportData()
                    val customerSupportCamPromoUrl = remoteConfig.getString(CUSTOMER_SUPPORT_CAM_PROMO_URL)
                    val supportCamPromoUrlMap = customerSupportCamPromoUrl.asCustomerSupportData()
                    val productReviewUrls = remoteConfig.getString(PRODUCT_REVIEW_URLS)
                    // Review redirects use their own conversion, asProductReviewUrls.
                    val productReviewUrlsMap = productReviewUrls.asProductReviewUrls()

                    // All values go out in one action, so the state receives every remote setting
                    // in one update rather than key by key.
                    mapper.dispatch(
                        RemoteConfigAction.UpdateValues(
                            smartSockHistoryEnabled = historyEnabled,
                            smartSock3SetupEnabled = drawerVisibleEnabled,
                            aylaEnabledField = aylaEnabledField,
                            aylaEnabledDev = aylaEnabledDev,
                            versioningAppBuild = versioningAppBuild,
                            versioningDreamAppBuild = versioningAppDreamBuild,
                            drawerPin = drawerPin,
                            loggingLevels = loggingConfig,
                            cameraDasaVersion = cameraVersions,
                            soundMotionVersion = soundMotionVersion,
                            cameraConnectionTimeout = cameraConnectionTimeout,
                            helpLinks = helpLinksMap,
                            customerSupportPhone = supportPhoneMap,
                            customerSupportEmail = supportEmailMap,
                            customerSupportSockPromoURL = supportSockPromoUrlMap,
                            customerSupportDreamSockPromoURL = supportDreamSockPromoUrlMap,
                            customerSupportCamPromoURL = supportCamPromoUrlMap,
                            productReviewUrls = productReviewUrlsMap
                        )
                    )
                }
            }
        }

        /**
         * Retrieve values from remote config
         */
        fun <StateImplementation> setupRemoteConfig(mapper: StateMapper<CoreState, StateImplementation>) {
            // Defaults must be registered before any read so that updateValues has values before
            // the first fetch succeeds.
            getFirebaseApp(mapper.state)?.let { app ->
                getRemoteConfig(app)?.let { remoteConfig ->
                    remoteConfig.setDefaultsAsync(mapOf(
                        AMAZON_RATING_ENABLED to false,
                        SMART_SOCK_HISTORY_ENABLED to true,
                        SMART_SOCK_3_SETUP_ENABLED to true,
                        AYLA_ENABLED_FIELD to true,
                        AYLA_ENABLED_DEV to true,
                        VERSION_APP_BUILD to "0",
                        VERSION_DREAM_APP_BUILD to "0",
                        ANDROID_LOGGING to "{\"firebase\":\"info\",\"crashlytics\":\"debug\"}",
                        CAMERA_MANUAL_DASA_VERSION to "1.6.2",
                        CAMERA_AUTO_DASA_VERSION to "1.6.2",
                        SOUND_MOTION_VERSION to "1.7.0",
                        HELP_LINKS to SupportConfig.helpLinks,
                        CUSTOMER_SUPPORT_PHONE to SupportConfig.supportPhones,
                        CUSTOMER_SUPPORT_EMAIL to SupportConfig.supportEmails,
                        CUSTOMER_SUPPORT_SOCK_PROMO_URL to SupportConfig.dreamSockShopUrls,
                        CUSTOMER_SUPPORT_DREAM_SOCK_PROMO_URL to SupportConfig.dreamSockPurchaseUrls,
                        CUSTOMER_SUPPORT_CAM_PROMO_URL to SupportConfig.camShopUrls
                    ))
                    // With the Firebase library the argument is the minimum fetch interval in
                    // seconds, so cached values younger than 10000 seconds are reused. Because
                    // there is only a success listener, a failed fetch dispatches nothing and the
                    // state keeps its earlier values.
                    remoteConfig.fetch(10000).addOnSuccessListener {
                        // A complete listener fires whether activation succeeds or fails, so the
                        // update below runs in either case.
                        remoteConfig.activate().addOnCompleteListener {
                            // The app and remote config are looked up again from the mapper's
                            // state at this point, not captured from the outer call.
                            updateValues(mapper)
                        }
                    }
                }
            }
        }
    }
}
