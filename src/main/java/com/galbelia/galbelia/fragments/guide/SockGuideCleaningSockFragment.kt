/*
 * Shows a sock cleaning guide built from four step images, several formatted instruction lists and
 * an embedded video in a WebView. UI state from IrritationViewModel is collected while the view is
 * at least STARTED. Each emission can set the title, rebuilds every instruction list and sets up
 * the video again with the link from that state. The WebView's pause and resume follow the
 * fragment's own, and a full-screen video goes into a separate container that back navigation
 * closes before anything else. Both the back path and the Next button end in
 * viewModel.openCareGuide().
 */
package com.galbelia.galbelia.fragments.guide

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import app.databinding.FragmentDreamSockGuideCleaningSockBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import spans.buildLinkSpannable
import app.ui.ListItem
import app.ui.buildOrderedList
import app.ui.loadWindowIframe
import app.ui.DialogUtils
import app.account.FullScreenChromeClient
import app.viewmodel.IrritationViewModel

class SockGuideCleaningSockFragment : OwletFragment(R.layout.fragment_dream_sock_guide_cleaning_sock) {

    private val viewModel: IrritationViewModel by viewModel()

    private val binding by viewBinding(FragmentDreamSockGuideCleaningSockBinding::bind)

    companion object {
        // Takes no arguments, because all content comes from resources and from the view model's
        // state.
        fun newInstance(): SockGuideCleaningSockFragment {
            return SockGuideCleaningSockFragment()
        }
    }

    // Leaves full-screen video mode if it is shown; otherwise returns to the care guide.
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed(): Boolean {
        // Runs before the branch, so portrait is requested on every back press, both when leaving
        // full-screen video and when navigating to the care guide.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The fullScreenMode container is the same one handed to FullScreenChromeClient in
        // setupVideo. Emptying it here means the next full-screen request starts with no leftover
        // views. This branch returns true, as does the navigation branch.
        return if (binding.fullScreenMode.visibility == View.VISIBLE) {
            binding.fullScreenMode.visibility = View.GONE
            binding.fullScreenMode.removeAllViews()
            true
        } else {
            viewModel.openCareGuide()
            true
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the video WebView, a best-effort stop of its processing while the
        // fragment is not in the foreground.
        binding.powerOffSockVideo.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.powerOffSockVideo.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taken before super so the click listener below is set on this same binding instance.
        val fragmentBinding = binding
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns, so renderState can run again for a state it has already shown.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect { renderState(it) }
            }
        }

        // Images are loaded once per view creation and do not depend on UI state.
        loadStepImages()

        fragmentBinding.next.setOnClickListener(::onNextClick)
    }

    /**
     * The View parameter is unused; it exists so the method reference matches
     * View.OnClickListener.
     */
    private fun onNextClick(view: View) {
        viewModel.openCareGuide()
    }

    private fun loadStepImages() {
        // Glide.with(this) scopes each load to this fragment, so pending loads are cleared with
        // its lifecycle.
        Glide.with(this).load(R.raw.sockwashing_part_1).into(binding.imgStep1)
        Glide.with(this).load(R.raw.sockwashing_part_2).into(binding.imgStep2)
        Glide.with(this).load(R.raw.sockwashing_part_3).into(binding.imgStep3)
        Glide.with(this).load(R.raw.sockwashing_part_4).into(binding.imgStep4)
    }

    private fun renderState(state: IrritationViewModel.UiState) {
        // When the flag is false the title is not reset; it keeps the layout text or whatever an
        // earlier render set.
        if (state.showCareGuideContent) {
            binding.titleCareGuide.text = getString(R.string.sock_care_guide_cleaning_sock_instructions)
        }
        bindInstructionText(state.learnMoreAboutIrritation)
        setupVideo(state.cleaningSockVideoLink)
    }

    /**
     * Rebuilds every instruction list from string resources; only the learn-more link depends on
     * state, through the captured learnMoreUrl.
     */
    private fun bindInstructionText(learnMoreUrl: String) {
        // Each line of the supplies string becomes one bullet, so a trailing newline in the
        // resource would add an empty last bullet.
        binding.textSocks.text = (getString(R.string.sock_dream_guide_cleaning_sock_supplies_bullets)
                .split("\n")
                .map { line -> ListItem.BulletedItem(line, false) }).buildOrderedList(
            requireContext(),
        )

        val bullet = getString(R.string.sock_dream_guide_learn_more_irritation_causes_bullet)
        val clickText = getString(R.string.sock_dream_guide_this_article_clickable_text)
        // The leading newline puts the link bullet on its own line after the numbered causes. The
        // click lambda uses context?.let, so a click that arrives after the fragment is detached
        // does nothing.
        val learnMoreLink = buildLinkSpannable(
            displayText = "\n$bullet",
            linkText = clickText,
            isBullet = true,
            linkColor = ContextCompat.getColor(requireContext(), R.color.primary_text),
        ) {
            context?.let { DialogUtils.openLink(it, learnMoreUrl) }
        }

        binding.textIrritationCauses.text = listOf(
                ListItem.BulletedItem(getString(R.string.sock_dream_guide_three_irritation_causes_bullet)),
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_irritation_cause_dirty_numbered), 1, true),
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_irritation_cause_harsh_soap_numbered), 2, true),
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_irritation_cause_soap_on_sensor_numbered), 3, true),
                ListItem.BulletedItem(learnMoreLink, existingSpannable = learnMoreLink),
            ).buildOrderedList(
            requireContext(),
        )
        // Without LinkMovementMethod the ClickableSpan from buildLinkSpannable never gets the tap.
        // Only this TextView holds a link, so it is the only one that gets a movement method.
        binding.textIrritationCauses.movementMethod = LinkMovementMethod.getInstance()

        // Numbering starts again at 1 here. The lettered items a to c sit after step 1 and before
        // step 2, which marks them as its sub-steps.
        binding.textPowerDown.text = listOf(
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_turn_off_sensor_numbered), 1, false),
                ListItem.LetteredItem(getString(R.string.sock_dream_guide_sensor_off_remove_sock_lettered), getString(R.string.letter_span_a), true),
                ListItem.LetteredItem(getString(R.string.sock_dream_guide_sensor_off_hold_button_lettered), getString(R.string.letter_span_b), true),
                ListItem.LetteredItem(getString(R.string.sock_dream_guide_sensor_off_release_pressure_lettered), getString(R.string.letter_span_c), true),
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_base_station_single_tap_numbered), 2, false),
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_base_single_chirp_numbered), 3, false),
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_confirm_off_numbered), 4, false),
            ).buildOrderedList(
            requireContext(),
        )

        // Steps 1 to 5 of the washing sequence; the lettered items a and b come after step 1.
        binding.textForceDry.text = listOf(
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_create_solution_numbered), 1, false),
                ListItem.LetteredItem(getString(R.string.sock_dream_guide_plug_sink_lettered), getString(R.string.letter_span_a), true),
                ListItem.LetteredItem(getString(R.string.sock_dream_guide_add_detergent_lettered), getString(R.string.letter_span_b), true),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_check_sock_off_numbered),
                    2, false, true,
                ),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_separate_sensor_from_sock_numbered),
                    3, false, true,
                ),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_submerge_strap_numbered),
                    4, false, true,
                ),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_gently_scrub_sensor_numbered),
                    5, false, true,
                ),
            ).buildOrderedList(
            requireContext(),
        )

        // Each section is a separate TextView, so numbering carries on only because the numbers
        // are passed by hand. Step 6 follows the 5 from textForceDry, and later lists run on
        // through 14. Adding a step means renumbering every later list.
        binding.textDesoid.text = listOf(
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_rinse_the_toothbrush_numbered), 6, false),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_scrub_residue_off_sensor_numbered),
                    7, false, true,
                ),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_pause_to_rinse_toothbrush_numbered),
                    8, false, true,
                ),
            ).buildOrderedList(
            requireContext(),
        )

        binding.textRinse.text = listOf(
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_repeat_rinse_process_numbered), 9, false),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_dry_sensor_numbered),
                    10, false, true,
                ),
                ListItem.LetteredItem(getString(R.string.sock_dream_guide_press_sensor_into_towel_lettered), getString(R.string.letter_span_a), true),
                ListItem.LetteredItem(getString(R.string.sock_dream_guide_let_sensor_air_dry_lettered), getString(R.string.letter_span_b), true),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_clean_strap_numbered),
                    11, false, true,
                ),
            ).buildOrderedList(
            requireContext(),
        )

        // A single-item list, used so step 12 gets the same numbered formatting as the other
        // sections.
        binding.textInFabric.text = listOf(
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_rinse_fabric_strap_numbered), 12, false),
            ).buildOrderedList(
            requireContext(),
        )

        binding.textLetSit.text = listOf(
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_blot_sock_dry_numbered), 13, false),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_lay_or_hang_numbered),
                    14, false, true,
                ),
            ).buildOrderedList(
            requireContext(),
        )

        // Numbering starts again at 1 for the final cycle, separate from the 1 to 14 washing
        // sequence.
        binding.textFinishCycle.text = listOf(
                ListItem.NumberedItem(getString(R.string.sock_dream_guide_check_that_sock_is_dry_numbered), 1, false),
                ListItem.NumberedItem(
                    getString(R.string.sock_dream_guide_place_on_base_station_numbered),
                    2, false, true,
                ),
            ).buildOrderedList(
            requireContext(),
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupVideo(cleaningSockVideoLink: String) {
        // The chrome client receives the same fullScreenMode container that onBackPressed hides
        // and clears. It is replaced on every render.
        binding.powerOffSockVideo.webChromeClient = FullScreenChromeClient(requireActivity(), binding.fullScreenMode)
        val padding = resources.getDimension(R.dimen.padding_large).toInt()
        // The padding dimension is converted to whole pixels and passed in both padding positions.
        // The video is loaded again each time a state is rendered.
        binding.powerOffSockVideo.loadWindowIframe(requireActivity(), cleaningSockVideoLink, padding, padding)
    }

}
