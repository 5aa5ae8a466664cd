package app.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's one Moshi; Kotlin classes without a generated adapter are read by reflection.
 */
object MoshiHolder {
    val instance: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
}
