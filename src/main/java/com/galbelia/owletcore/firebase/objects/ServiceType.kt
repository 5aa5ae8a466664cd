package com.galbelia.owletcore.firebase.objects

import android.os.Parcelable
import com.galbelia.owletcore.firebase.Reference
import kotlinx.parcelize.Parcelize

/**
 * The kind of device behind a service, from its type string (see DeviceTypeStrings). Parcelable,
 * as sleep events carry it.
 */
sealed class ServiceType : Parcelable {
    @Parcelize
    class SmartSock : ServiceType()

    @Parcelize
    class SmartSock3 : ServiceType()

    @Parcelize
    class DreamSock : ServiceType()

    @Parcelize
    object Camera : ServiceType()

    @Parcelize
    object CameraV2 : ServiceType()

    /**
     * Equality depends only on the subclass, so two SmartSock() instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }
}

/**
 * Null for a type string that names no known device.
 */
val Reference.Service.serviceType: ServiceType?
    get() = DeviceTypeStrings.toServiceType(type)

/**
 * The creation time, or null when it was not stored.
 */
val Reference.Service.createdAtInstant: java.time.Instant?
    get() = createdAt?.let { java.time.Instant.ofEpochMilli((it * 1000).toLong()) }
