package common

import com.galbelia.api.adapters.ApiDeviceCapabilitiesAdapterFactory
import com.galbelia.api.adapters.LocalDateAdapter
import com.galbelia.api.adapters.MergePatchAdapterFactory
import com.galbelia.api.adapters.ProfileAdapterFactory
import com.galbelia.api.adapters.ServiceDeviceAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The Moshi instance for the account API's bodies: merge patches, ISO dates, the polymorphic
 * device capabilities, profiles and service devices, and Kotlin DTOs.
 */
object MoshiProvider {
    private val instance: Moshi by lazy {
        Moshi.Builder()
            .add(MergePatchAdapterFactory())
            .add(LocalDateAdapter)
            .add(ApiDeviceCapabilitiesAdapterFactory.createCapabilitiesFactory())
            .add(ProfileAdapterFactory.createProfileFactory())
            .add(ServiceDeviceAdapterFactory.createServiceDeviceFactory())
            // Last: DTOs without a generated adapter are read through their Kotlin constructors.
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    fun getMoshi(): Moshi = instance
}
