/*
 * Three-state setting, On, Off or Background, marked for Moshi without a generated adapter.
 */
package app.audio

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BackgroundSetting {
    On,
    Off,
    Background
}
