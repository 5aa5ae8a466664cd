/*
 * Shows a guide to the sock's notification colors. When the view is created, it sets up a fixed
 * basics page and turns the yellow section's causes and solutions text into bulleted lists. It
 * also wires each color section's test button to a view model light call followed by a
 * confirmation dialog. While the view is at least started, it collects the view model's UI state
 * and shows or hides the red health-alert views according to that state. Back presses and the
 * dismiss control both lead to the view model's dream education navigation.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.databinding.FragmentGlobalSockTutorialNotificationsBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import app.viewmodel.DreamSockTutorialViewModel2
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.ListItem
import app.ui.buildOrderedList

class GlobalSockGuideNotificationsFragment  : OwletFragment(R.layout.fragment_global_sock_tutorial_notifications) {
    /**
     * Bound lazily from the fragment's view, so it can only be used after the view exists.
     */
    private val binding by viewBinding(FragmentGlobalSockTutorialNotificationsBinding::bind)

    private enum class NotificationColor {
        Red, Lavender, Yellow, Blue
    }

    companion object {
        fun newInstance(): GlobalSockGuideNotificationsFragment {
            return GlobalSockGuideNotificationsFragment()
        }
    }

    private val viewModel: DreamSockTutorialViewModel2 by viewModel()

    /**
     * Calls the view model method for the given color, then shows a dialog with a single button
     * whose listener is null. The dialog appears right after the call returns and does not depend
     * on its outcome.
     */
    private fun playSoundForColor(color: NotificationColor) {
        when (color) {
            NotificationColor.Red -> viewModel.startRedLight()
            NotificationColor.Lavender -> viewModel.startLavenderLight()
            NotificationColor.Yellow -> viewModel.startYellowLight()
            NotificationColor.Blue -> viewModel.startBlueLight()
        }

        AlertDialog.Builder(requireContext())
            .setMessage(R.string.sock_dream_tutorial_test_sound_clicked_message)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    /**
     * The info text, the image and the whole red section switch together. GONE removes them from
     * the layout entirely instead of leaving empty space.
     */
    private fun updateNotificationVisibility(areHealthNotificationsEnabled: Boolean) {
        // Show/hide health alert notifications
        binding.gettingNotification.enableRedNotificationsInfo.visibility = if (areHealthNotificationsEnabled) View.VISIBLE else View.GONE
        binding.gettingNotification.redImage.visibility = if (areHealthNotificationsEnabled) View.VISIBLE else View.GONE

        binding.globalSockGuideSectionRed.root.visibility = if (areHealthNotificationsEnabled) View.VISIBLE else View.GONE
    }

    private fun setupBasicsPage() {
        // Set the page title
        binding.pageTitle.text = getString(R.string.owlet_sock_basics)

        // Hide page indicator and next button
        binding.pageNumberIndicator.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        binding.enableButton.visibility = View.GONE

        // Hide back navigation and show dismiss navigation
        binding.backNavigation.visibility = View.INVISIBLE
        binding.dismissNavigation.visibility = View.VISIBLE
        binding.dismissNavigation.setOnClickListener {
            viewModel.navigateToDreamEducation()
        }
    }

    private fun formatBulletText() {
        // Turn each line of the causes text into a bulleted item
        val causesBullets = binding.globalSockTutorialSectionYellow.causesText
        // Each newline-separated line becomes one bullet, so "A\nB" gives two items. Empty text
        // gives a single empty item.
        val causesItems = causesBullets.text.toString()
            .split("\n")
            .map { ListItem.BulletedItem(it, textColorRes = R.color.primary_text) }
        causesBullets.text = causesItems.buildOrderedList(requireContext())

        // Turn each line of the solutions text into a bulleted item
        val solutionsBullets = binding.globalSockTutorialSectionYellow.solutionsText
        val solutionsItems = solutionsBullets.text.toString()
            .split("\n")
            .map { ListItem.BulletedItem(it, textColorRes = R.color.primary_text) }
        solutionsBullets.text = solutionsItems.buildOrderedList(requireContext())
    }

    private fun setupClickListeners() {
        binding.globalSockGuideSectionRed.testSoundButton.setOnClickListener {
            playSoundForColor(NotificationColor.Red)
        }

        binding.globalSockGuideSectionLavender.testSoundButton.setOnClickListener {
            playSoundForColor(NotificationColor.Lavender)
        }

        binding.globalSockTutorialSectionYellow.testSoundButton.setOnClickListener {
            playSoundForColor(NotificationColor.Yellow)
        }

        binding.globalSockGuideSectionBlue.testSoundButton.setOnClickListener {
            playSoundForColor(NotificationColor.Blue)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reading the property here binds the views before the collector and the setup methods
        // touch them.
        binding // trigger init
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts when it returns.
            // State is therefore rendered only while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState()
                    .collect { state: DreamSockTutorialViewModel2.UiState ->
                        renderState(state)
                    }
            }
        }

        // These run on every view creation because each new view gets a fresh binding with default
        // text and no listeners.
        setupBasicsPage()
        formatBulletText()
        setupClickListeners()
    }

    override fun onBackPressed(): Boolean {
        // The navigation call's Boolean result is returned unchanged as this override's result.
        return viewModel.navigateToDreamEducation()
    }

    /**
     * Only the health notifications flag from the state affects the screen.
     */
    private fun renderState(uiState: DreamSockTutorialViewModel2.UiState) {
        updateNotificationVisibility(uiState.areHealthNotificationsEnabled)
    }
}
