/*
 * Header for the sleep graph that shows the current sleep state text and sends navigation actions
 * to the app-wide store when its history or info button is tapped.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.sleep.R
import app.databinding.SleepGraphHeaderBinding
import app.flow.state.CameraAction2
import app.flow.state.SleepGraphState

class SleepGraphHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = SleepGraphHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    var sleepText: String? = null
        set(value) {
            // Unchanged values skip the update; null shows the dash string, and any other text is
            // shown with its first letter capitalized.
            if (value != field) {
                if (value == null) {
                     binding.sleepStateText.text = context.resources.getString(R.string.dash)
                } else {
                    binding.sleepStateText.text = value.capitalize()
                }
                field = value
            }
        }

    init {
        // The handlers live in the companion and use no instance state, so each click sends the
        // same fixed action: history with a Refreshing graph state, and info with
        // CameraAction2.Info.
        binding.historyButton.setOnClickListener(::onHistoryClick)
        binding.infoButton.setOnClickListener(::onInfoClick)
    }

    companion object {
        private fun onHistoryClick(@Suppress("UNUSED_PARAMETER") view: View) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Refreshing))
        }

        private fun onInfoClick(@Suppress("UNUSED_PARAMETER") view: View) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.Info))
        }
    }
}
