/*
 * Holds one set of product review links decoded from JSON by a Moshi adapter. The five per-product
 * links are optional and read from keys prefixed with "web", so an absent key leaves the property
 * null.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * Product review URLs returned by Remote Config
 *
 */
@JsonClass(generateAdapter = true)
data class ProductReviewUrls(
    val name: String,
    val weight: Int,

    @Json(name = "webSockUrl")
    val sockUrl: String? = null,

    @Json(name = "webCam1Url")
    val cam1Url: String? = null,

    @Json(name = "webDuo1Url")
    val duo1Url: String? = null,

    @Json(name = "webCam2Url")
    val cam2Url: String? = null,

    @Json(name = "webDuo2Url")
    val duo2Url: String? = null
) {

    companion object {
        /**
         * Named "AppStore" with weight 100 and every link null; all holds just this one entry.
         */
        val default = ProductReviewUrls("AppStore", 100)
        val all = listOf(default)
    }
}
