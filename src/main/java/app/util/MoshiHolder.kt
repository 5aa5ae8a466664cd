package app.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's one Moshi; Kotlin classes without a generated adapter are read by reflection. The
 * reflective factory goes last, so factories added through newBuilder (DeviceCapabilitiesJson's
 * polymorphic one) come before it.
 */
object MoshiHolder {
    val instance: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
}
