package app.ui

import com.galbelia.sleep.R

/** The icon that shows the camera's sound setting. */
enum class AudioIcon(val drawableId: Int) {
    On(R.drawable.ic_dream_cam_audio_on),
    Background(R.drawable.ic_dream_cam_audio_background),
    Off(R.drawable.ic_dream_cam_audio_off)
}
