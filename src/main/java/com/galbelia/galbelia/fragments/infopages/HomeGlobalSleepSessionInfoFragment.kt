/*
 * Shows a sleep-session info page whose content comes entirely from the UiState flow of a
 * SleepGraphViewModel. The view model is obtained through Kodein via a private factory. Each
 * emitted state is rendered into a summary card and four bar strips, one per sleep state. The
 * strips are then scrolled after layout so each shows its own section. Dragging the card graph's
 * marker sends a percentage back to the view model, and the close button asks it to go full
 * screen.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.postWhenViewReady
import app.util.instantToAmPmString
import app.databinding.GlobalSleepSessionBinding
import app.home.SleepGraphViewModel
import com.galbelia.galbelia.ui.GlobalHorizontalSleepGraph
import com.galbelia.galbelia.ui.SleepState
import com.galbelia.galbelia.ui.toSleepStage
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import java.time.Instant
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class HomeGlobalSleepSessionInfoFragment : InfoFragment(R.layout.fragment_global_sleep_session_info) {
    companion object {
        @JvmStatic
        fun newInstance(): HomeGlobalSleepSessionInfoFragment {
            return HomeGlobalSleepSessionInfoFragment()
        }
    }

    private val binding: GlobalSleepSessionBinding by viewBinding(GlobalSleepSessionBinding::bind)
    /**
     * Scoped to this fragment; the factory runs only when no instance exists yet, and it passes a
     * null argument to the DI provider.
     */
    private val viewModel by viewModels<SleepGraphViewModel> {
        ViewModelFactory(this, null)
    }

    /**
     * Lazy so that every render registers the same listener instance rather than a new object each
     * time.
     */
    private val markerPositionChangedListener by lazy {
        createMarkerPositionChangedListener()
    }

    /**
     * Example: 135 gives hours 2 and mins 15 for the hours-and-minutes label, and 45 gives the
     * minutes-only label. Zero or any negative total falls through to the double dash.
     */
    private fun formatMinutes(minutes: Int): String {
        val mins = minutes % 60
        val hours = minutes / 60

        return when {
            hours > 0 -> resources.getString(R.string.global_hours_and_minutes_label, hours.toString(), mins.toString())
            minutes > 0 -> resources.getString(R.string.global_minutes_label, mins.toString())
            else -> resources.getString(R.string.double_dash)
        }
    }

    /**
     * A null time takes priority over the state, so even NONE shows the evaluating label when no
     * time is selected; EVALUATING and NONE never use the formatted time.
     */
    private fun describeSleepState(sleepState: SleepState, time: Instant?): String {
        if (time == null) return getString(R.string.global_sleep_session_evaluating_at_time_label)

        val sdf = time.instantToAmPmString()

        return when (sleepState) {
            SleepState.AWAKE -> resources.getString(R.string.global_sleep_session_awake_at_time_label, sdf)
            SleepState.LIGHT -> resources.getString(R.string.global_sleep_session_light_sleep_at_time_label, sdf)
            SleepState.DEEP -> resources.getString(R.string.global_sleep_session_deep_sleep_at_time_label, sdf)
            SleepState.EVALUATING -> getString(R.string.global_sleep_session_evaluating_at_time_label)
            SleepState.NONE -> resources.getString(R.string.global_sleep_session_no_sleep_data_label)
        }
    }

    /**
     * The fractions 0.3, 0.35, 0.15 and about 0.2 split each strip into light, deep, awake and
     * evaluating sections in that order. Each strip is then scrolled to the centre of its own
     * section. For a 1000 px strip, the sections are 300, 350, 150 and 199 wide. That gives
     * scrolls of 500 for deep, 175 for light, 725 for awake and 899 for evaluating. Widths are 0
     * before layout, which would make every scroll 0.
     */
    private fun alignGraphScroll() = with(binding.globalSleepSessionInfo) {
        val deepWidth = sleepSessionInfoDeepSleepBars.width
        val lightWidth = sleepSessionInfoLightSleepBars.width
        val awakeWidth = sleepSessionInfoAwakeBars.width
        val evaluatingWidth = sleepSessionInfoEvaluatingBars.width

        val deepSectionWidth = (deepWidth * 0.3F).toInt()
        val lightSectionWidth = (lightWidth * 0.35F).toInt()
        val wakeSectionWidth = (awakeWidth * 0.15F).toInt()
        val evaluatingSectionWidth = (evaluatingWidth * 0.19999996F).toInt()

        val wakeSectionOffset = deepSectionWidth + lightSectionWidth
        val evaluatingSectionOffset = wakeSectionOffset + wakeSectionWidth

        sleepSessionInfoDeepSleepBars.scrollTo(deepSectionWidth / 2 + lightSectionWidth, 0)
        sleepSessionInfoLightSleepBars.scrollTo(lightSectionWidth / 2, 0)
        sleepSessionInfoAwakeBars.scrollTo(wakeSectionOffset + wakeSectionWidth / 2, 0)
        sleepSessionInfoEvaluatingBars.scrollTo(evaluatingSectionOffset + evaluatingSectionWidth / 2, 0)
    }

    /**
     * Called for every emitted state; it reassigns every bound value, so repeated renders of the
     * same state leave the same result.
     */
    private fun renderState(state: SleepGraphViewModel.UiState) {
        // basic strings
        val babyName = state.babyName
        val titleHeader = getString(R.string.global_sleep_session_info_title, babyName)
        // The second format argument is the constant 5, not a value from state.
        val description = getString(R.string.global_sleep_session_info_card_content, babyName, 5)

        // data
        val sleepData = state.sleepData
        val sessionTimes = state.sleepTimes
        val totalWakings = state.wakingsCount.toString()
        val totalMinutes = formatMinutes(state.totalMinutes)

        with(binding.globalSleepSessionInfo) {
            // infoPage background header items
            sleepSessionInfoTitle.text = titleHeader
            sleepSessionInfoCardContent.text = description

            // infoPage popup items
            with(sleepSessionCard) {
                // Hidden again on every render.
                sleepSessionTooltipButton.visibility = View.GONE
                totalSleepValue.text = totalMinutes
                wakingsValue.text = totalWakings
                sleepSessionTypeGraph.sleepTimes = sessionTimes
                sleepSessionGraph.setDataPoints(sleepData)
                // Re-registered on each render, but always with the one lazily created listener.
                sleepSessionGraph.setOnMarkerPositionChangedListener(markerPositionChangedListener)
                sleepCyclesSubtitle.text = describeSleepState(
                    sleepState = state.selectedDataPoint.toSleepStage(),
                    time = state.selectedTime
                )
                // A missing start or end time leaves that label empty.
                graphStartLabel.text = state.sessionStartTime?.instantToAmPmString().orEmpty()
                graphEndLabel.text = state.sessionEndTime?.instantToAmPmString().orEmpty()
            }

            // All four strips receive the same data and differ only in the sleepState assigned
            // below.
            sleepSessionInfoDeepSleepBars.setDataPoints(sleepData)
            sleepSessionInfoLightSleepBars.setDataPoints(sleepData)
            sleepSessionInfoAwakeBars.setDataPoints(sleepData)
            sleepSessionInfoEvaluatingBars.setDataPoints(sleepData)

            sleepSessionInfoDeepSleepBars.sleepState = SleepState.DEEP
            sleepSessionInfoLightSleepBars.sleepState = SleepState.LIGHT
            sleepSessionInfoAwakeBars.sleepState = SleepState.AWAKE
            sleepSessionInfoEvaluatingBars.sleepState = SleepState.EVALUATING

            // Deferred so the strip widths read in alignGraphScroll come from the view after
            // layout.
            this@HomeGlobalSleepSessionInfoFragment.postWhenViewReady { alignGraphScroll() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.globalSleepSessionInfo.closeButton.setOnClickListener(::onActionClick)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return;
            // launchIn(this) ties it to that repeating scope.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.onEach(::renderState).launchIn(this)
            }
        }
    }

    private class ViewModelFactory(
        private val fragment: Fragment,
        private val argument: Any?
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is not consulted, and the result is always the DI-provided
         * SleepGraphViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast throws ClassCastException unless this fragment implements DIAware.
            val directDI = (fragment as DIAware).direct.directDI
            @Suppress("UNCHECKED_CAST")
            val token = typeToken(ViewModelTypeToken().superType) as JVMTypeToken<SleepGraphViewModel>
            // Each create call invokes the provider once, passing the factory's argument through.
            val viewModel = directDI.Provider(
                GenericJVMTypeTokenDelegate(token, SleepGraphViewModel::class.java),
                argument
            ).invoke()
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }

    /**
     * Subclassing TypeReference records SleepGraphViewModel in the class's generic superclass,
     * which the factory reads.
     */
    private class ViewModelTypeToken : TypeReference<SleepGraphViewModel>()

    private fun createMarkerPositionChangedListener() : GlobalHorizontalSleepGraph.OnMarkerPositionChangedListener {
        return object : GlobalHorizontalSleepGraph.OnMarkerPositionChangedListener {
            override fun onMarkerPositionChanged(percentBetweenStartAndEnd: Float) {
                // Any state change this causes reaches the screen through the collection started
                // in onViewCreated.
                viewModel.setPercentBetween(percentBetweenStartAndEnd)
            }

        }
    }

    /**
     * The unused view parameter lets this method match setOnClickListener as a method reference.
     */
    private fun onActionClick(view: View) {
        viewModel.showFullScreen()
    }
}
