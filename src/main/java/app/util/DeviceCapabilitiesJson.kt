/*
 * Converts lists of DeviceCapabilities to and from JSON with Moshi, choosing the concrete subtype
 * from a type label in each element.
 */
package app.util

import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.lang.reflect.Type

object DeviceCapabilitiesJson {

    private val listType: Type =
        Types.newParameterizedType(List::class.java, DeviceCapabilities::class.java)

    /**
     * Reads and writes the type field; sock_capabilities_type and unknown_capabilities_type are
     * the only labels, and with no default set, Moshi throws on any other label.
     */
    private val polymorphicFactory = PolymorphicJsonAdapterFactory
        .of(DeviceCapabilities::class.java, "type")
        .withSubtype(DeviceCapabilities.SockDeviceCapabilities::class.java, "sock_capabilities_type")
        .withSubtype(DeviceCapabilities.UnknownDeviceCapabilities::class.java, "unknown_capabilities_type")

    /**
     * Builds on a copy of the shared Moshi instance so the polymorphic factory is added only here.
     */
    private val listAdapter: JsonAdapter<List<DeviceCapabilities>> = MoshiHolder.instance.newBuilder()
        .add(polymorphicFactory)
        .build()
        .adapter<List<DeviceCapabilities>>(listType)

    /**
     * Returns null when the input is the JSON literal null.
     */
    fun fromJson(value: String): List<DeviceCapabilities>? = listAdapter.fromJson(value)

    /**
     * Accepts a list of any one subtype; each element is written with its label.
     */
    fun <T : DeviceCapabilities> toJson(value: List<T>): String = listAdapter.toJson(value)
}
