/*
 * Shows sock vitals over a full-screen camera view in one of two layouts, chosen by the runtime
 * type of the CameraSockState given to setState. Each layout's binding is lazy, so its views are
 * inflated into this FrameLayout only the first time setState touches them. setState sends a
 * CareState to setCareState and a DreamState to setDreamState, which fill in text, visibility and
 * colors, and then hides every child except the parent of the layout just filled. A null state is
 * drawn as a default DreamState.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.galbelia.galbelia.ui.CameraSockState.CareState
import com.galbelia.galbelia.ui.CameraSockState.DreamState
import app.databinding.CameraFullScreenSockBinding
import app.databinding.DreamBinding
import com.galbelia.sleep.R

class CameraFullScreenSockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Lazy, so the care views are inflated only when setState first handles a CareState, and the
     * dream views only when it first handles any other state.
     */
    private val careBinding by lazy { CameraFullScreenSockBinding.inflate(LayoutInflater.from(context), this) }
    private val dreamBinding by lazy { DreamBinding.inflate(LayoutInflater.from(context), this) }

    private var lastIndex: Int = -1

    init {
        setOnClickListener { onSockClicked(this, it) }
    }

    private fun setCareState(state: CareState) {
        // While the wearer is wiggling, the vitals are hidden and a message is shown instead. The
        // message names the monitoree when monitoreeName is non-null and uses the generic baby
        // text otherwise.
        if (state.isWiggling) {
            careBinding.vitalsLayout.isVisible = false
            careBinding.wigglingLayout.isVisible = true
            careBinding.wigglingFeetText.text = state.monitoreeName?.let {
                resources.getString(R.string.monitoree_is_wiggling, it)
            } ?: resources.getString(R.string.baby_is_wiggling)
        } else {
            careBinding.vitalsLayout.isVisible = true
            careBinding.wigglingLayout.isVisible = false
        }

        // -1 means no reading is available
        if (state.heartRate != -1) {
            careBinding.heartRateText.isVisible = true
            careBinding.noHeartReadingDash.isVisible = false
            careBinding.heartRateText.text = resources.getString(R.string.bpm_with_reading, state.heartRate)
        } else {
            careBinding.heartRateText.isVisible = false
            careBinding.noHeartReadingDash.isVisible = true
        }

        if (state.oxygenLevel != -1f) {
            careBinding.oxygenLevelText.isVisible = true
            careBinding.noOxygenReadingDash.isVisible = false
            // oxygenLevel is truncated, not rounded, so 97.8 shows as 97%.
            careBinding.oxygenLevelText.text = resources.getString(R.string.o2_with_reading, "${state.oxygenLevel.toInt()}%")
        } else {
            careBinding.oxygenLevelText.isVisible = false
            careBinding.noOxygenReadingDash.isVisible = true
        }

       // Icon and text colors come from the drawableColor and textColor resource ids of the level
       // objects, and they are applied whether or not a reading is present.
       careBinding.heartPic.setColorFilter(resources.getColor(state.heartRateLevel.drawableColor))
       careBinding.heartRateText.setTextColor(resources.getColor(state.heartRateLevel.textColor))
       careBinding.lungsPic.setColorFilter(resources.getColor(state.oxygenLevelStatus.drawableColor))
       careBinding.oxygenLevelText.setTextColor(resources.getColor(state.oxygenLevelStatus.textColor))
    }

    /**
     * Uses the same -1 no-reading value as the care layout, but this layout has no wiggling view
     * and no level colors.
     */
    private fun setDreamState(state: DreamState) {
        if (state.heartRate != -1) {
            dreamBinding.heartRateText.isVisible = true
            dreamBinding.noHeartReadingDash.isVisible = false
            dreamBinding.heartRateText.text = resources.getString(R.string.heart_rate_value_bpm, state.heartRate)
        } else {
            dreamBinding.heartRateText.isVisible = false
            dreamBinding.noHeartReadingDash.isVisible = true
        }

        if (state.oxygenLevel != -1f) {
            dreamBinding.oxygenLevelText.isVisible = true
            dreamBinding.noOxygenReadingDash.isVisible = false
            // Only the number is passed here; unlike the care layout, no percent sign is added in
            // code.
            dreamBinding.oxygenLevelText.text = resources.getString(R.string.oxygen_value_percentage, "${state.oxygenLevel.toInt()}")
        } else {
            dreamBinding.oxygenLevelText.isVisible = false
            dreamBinding.noOxygenReadingDash.isVisible = true
        }
    }

    fun setState(state: CameraSockState?) {
        val processedState = state ?: DreamState()
        // A state that is neither a CareState nor a DreamState fills in no fields, but the
        // visibility pass below still treats it as dream.
        if (processedState is CareState) {
            setCareState(processedState)
        } else if (processedState is DreamState) {
            setDreamState(processedState)
        }
        // Only the layout of the kind just set stays shown; one added by an earlier state of the
        // other kind is hidden.
        val shown = (if (processedState is CareState) careBinding.heartPic else dreamBinding.heartRateText).parent
        children.forEach { it.isVisible = it == shown }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSockClicked(view: CameraFullScreenSockView, view1: View) = Unit
}
