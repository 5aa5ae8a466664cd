/*
 * Parses a JSON list of review-URL sets, picks one set at random by weight, and chooses a URL from
 * it by the devices present.
 */
package app.audio

import com.galbelia.owletcore.core.ProductReviewUrls
import com.galbelia.owletcore.firebase.Reference
import com.squareup.moshi.adapter
import app.util.MoshiHolder
import kotlin.random.Random

@OptIn(ExperimentalStdlibApi::class)
fun String.asProductReviewUrls(): List<ProductReviewUrls> = try {
    val moshi = MoshiHolder.instance
    val listMyData = moshi.adapter<List<ProductReviewUrls>>()
    listMyData.fromJson(this) ?: ProductReviewUrls.all
} catch (e: Exception) {
    ProductReviewUrls.all
}


fun ProductReviewUrls.selectUrl(devices: List<Reference.Device>): String? {
    val hasSock = devices.any { device: Reference.Device ->
        (device.info as? DeviceInfo.SockDeviceInfo)?.isSockDevice() == true
    }
    val hasNoRecordClip = devices.any {
        it.info is DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip }
    val hasRecordClip = devices.any { it.info is DeviceInfo.BaseDeviceType.DeviceInfoRecordClip }
    // A sock with a record-clip camera beats a sock with a no-record-clip camera; with no matching
    // device, duo1Url is returned.
    return when {
        hasSock && hasRecordClip -> this.duo2Url
        hasSock && hasNoRecordClip -> this.duo1Url
        hasSock -> this.sockUrl
        hasRecordClip -> this.cam2Url
        hasNoRecordClip -> this.cam1Url
        else -> this.duo1Url
    }
}

fun List<ProductReviewUrls>.pickWeighted(): ProductReviewUrls {
    val totalWeight = this.sumOf { it.weight }
    // Needs a positive total weight, since nextInt rejects an empty range. With weights 3 and 1
    // the total is 4: buckets 0 to 2 pick the first, bucket 3 the second.
    var randomBucket = Random.nextInt(0, totalWeight)
    for (item in this) {
        randomBucket -= item.weight
        if (randomBucket < 0) {
            return item
        }
    }
    return ProductReviewUrls.default
}
