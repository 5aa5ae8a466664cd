/*
 * Gives each audio mode a label, an icon and a text color as resource ids. Unknown reuses Off's
 * three ids, so an unknown mode looks exactly like muted. On and Background differ only in label
 * and icon.
 */
package app.ui

import com.galbelia.sleep.R

enum class AudioState(val textId: Int, val drawableId: Int, val textColor: Int) {
    On(
        textId = R.string.on_with_arrow,
        drawableId = R.drawable.ic_dream_cam_audio_on,
        textColor = R.color.mint
    ),
    Background(
        textId = R.string.background_with_arrow,
        drawableId = R.drawable.ic_dream_cam_audio_background,
        textColor = R.color.mint
    ),
    Off(
        textId = R.string.mute_with_arrow,
        drawableId = R.drawable.ic_dream_cam_audio_off,
        textColor = R.color.primary_text_light
    ),
    Unknown(
        textId = R.string.mute_with_arrow,
        drawableId = R.drawable.ic_dream_cam_audio_off,
        textColor = R.color.primary_text_light
    )
}
