package types

import com.squareup.moshi.Json

/**
 * A service's kind as the accounts API names it (an event's "serviceType"), one per kind of
 * com.galbelia.owletcore.firebase.objects.ServiceType.
 */
enum class ServiceType {
    @Json(name = "SERVICE_TYPE_SMARTSOCK")
    SMART_SOCK,

    @Json(name = "SERVICE_TYPE_SMARTSOCK3")
    SMART_SOCK3,

    @Json(name = "SERVICE_TYPE_DREAMSOCK")
    DREAM_SOCK,

    @Json(name = "SERVICE_TYPE_CAMERA")
    CAMERA,

    @Json(name = "SERVICE_TYPE_CAMERA2")
    CAMERA_V2
}
