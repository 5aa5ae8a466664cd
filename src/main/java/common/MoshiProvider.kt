package common

import com.galbelia.api.adapters.ApiDeviceCapabilitiesAdapterFactory
import com.galbelia.api.adapters.LocalDateAdapter
import com.galbelia.api.adapters.MergePatchAdapterFactory
import com.squareup.moshi.Moshi

/**
 * The Moshi instance for the account API's bodies: merge patches, ISO dates and the polymorphic
 * device capabilities.
 */
object MoshiProvider {
    private val instance: Moshi by lazy {
        Moshi.Builder()
            .add(MergePatchAdapterFactory())
            .add(LocalDateAdapter)
            .add(ApiDeviceCapabilitiesAdapterFactory.createCapabilitiesFactory())
            .build()
    }

    fun getMoshi(): Moshi = instance
}
