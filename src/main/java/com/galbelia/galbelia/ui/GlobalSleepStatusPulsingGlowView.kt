/*
 * Maps a SleepStatus to a Lottie glow animation, either a yellow, blue, red or evaluating raw
 * resource, or hides the animation for the remaining statuses. currentAnimationRes records which
 * resource is playing, so statuses in the same group do not restart the glow. A value of 0 means
 * the animation view is hidden and stopped.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.RawRes
import app.databinding.GlobalSleepStatusPulsingGlowBinding
import com.airbnb.lottie.LottieAnimationView
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.sleep.R
import app.account.SleepStatus
import app.account.SleepStatus.*

class GlobalSleepStatusPulsingGlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NotchConstraintLayout(context, attrs, defStyleAttr) {

    // Lazy, so nothing is inflated into this layout until updateState first reads the binding.
    private val binding by lazy {
        GlobalSleepStatusPulsingGlowBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // Starts at 0, the hidden state, so calling stopAnimation before anything has played returns
    // at once.
    @RawRes
    private var currentAnimationRes = 0

    /**
     * Updates the pulsing glow to reflect the given [monitoreeStatus]
     */
    fun updateState(monitoreeStatus: SleepStatus) {
        with(binding.animationView) {
            // Several statuses share one resource, so moving between them, for example from NORMAL
            // to DEEP_SLEEP, keeps the running glow going.
            when (monitoreeStatus) {

                // Uncomfortable / Room out of range / Sock placement issue / Sock connection issue
                UNCOMFORTABLE,
                ROOM_COLD,
                ROOM_HOT,
                ROOM_DRY,
                ROOM_HUMID,
                SOCK_PLACEMENT_ISSUE,
                SOCK_CONNECTION_ISSUE,
                -> playAnimationIfChanged(R.raw.global_sleep_status_yellow)

                // Normal / Light / Deep sleep
                NORMAL, DEEP_SLEEP, LIGHT_SLEEP -> playAnimationIfChanged(R.raw.global_sleep_status_blue)

                // Evaluating
                UNKNOWN -> playAnimationIfChanged(R.raw.sleep_status_pulse_evaluating)

                // High / low Heart or Oxygen rate degrades
                LOW_HEART_LOW_OXYGEN,
                HIGH_HEART_LOW_OXYGEN,
                LOW_OXYGEN,
                LOW_HEART_RATE,
                HIGH_HEART_RATE,
                -> playAnimationIfChanged(R.raw.global_sleep_status_red)

                // Awake / Wiggling / Receiving readings / Default / Comfortable room
                AWAKE,
                WIGGLING,
                RECEIVING_READINGS,
                DEFAULT,
                ROOM_COMFORTABLE,
                -> stopAnimation()
            }
        }
    }

    private fun LottieAnimationView.playAnimationIfChanged(@RawRes animationRes: Int) {
        // Returns early when the same resource is already playing, so repeated status updates do
        // not restart the animation.
        if (animationRes == currentAnimationRes) return
        visibility = View.VISIBLE
        setAnimation(animationRes)
        playAnimation()
        currentAnimationRes = animationRes
    }

    private fun LottieAnimationView.stopAnimation() {
        // After a stop the value is reset to 0, so playing the same resource again afterwards
        // starts it fresh.
        if (currentAnimationRes == 0) return
        visibility = View.GONE
        currentAnimationRes = 0
        cancelAnimation()
    }
}
