package helpers

import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.WelcomeBinding

/**
 * Plays the join carousel's background video. The overlay covers the video view until playback
 * has started, so no empty frame shows.
 */
class JoinVideoHelper(
    private val fragment: Fragment,
    private val binding: WelcomeBinding
) {
    private var prepared = false

    fun start() {
        binding.videoview.setOnPreparedListener {
            prepared = true
            binding.videoOverlayBeforeRender.visibility = View.GONE
        }
        if (!prepared) {
            binding.videoOverlayBeforeRender.visibility = View.VISIBLE
        }
        binding.videoview.start()
    }

    fun pause() {
        binding.videoview.pause()
    }

    fun stop() {
        binding.videoview.stopPlayback()
        prepared = false
    }
}
