/*
 * Screen of the sock tutorial about notifications, built on the fragment's view binding. When the
 * view is created it wires the enable and next buttons to view-model navigation, hides every
 * red-notification view, turns the yellow section's causes and solutions text into bulleted lists,
 * then attaches the test-sound buttons. Each test-sound button asks the view model to start one
 * colour of light and then shows a confirmation dialog.
 */
package com.galbelia.galbelia.fragments.globalsocktutorial

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.galbelia.galbelia.databinding.FragmentGlobalSockTutorialNotificationsBinding
import app.ui.ListItem
import app.ui.buildOrderedList
import app.viewmodel.DreamSockTutorialViewModel2
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel

class GlobalSockTutorialNotificationsFragment :
    OwletFragment(R.layout.fragment_global_sock_tutorial_notifications) {

    private val binding by viewBinding(
        FragmentGlobalSockTutorialNotificationsBinding::bind
    )
    private val viewModel: DreamSockTutorialViewModel2 by viewModel()

    /**
     * Selects which view-model light call a test-sound button triggers.
     */
    private enum class SoundType {
        Lavender, Yellow, Blue
    }

    companion object {
        fun newInstance() = GlobalSockTutorialNotificationsFragment()
    }

    /**
     * Rebuilds each text as a bulleted list with one bullet per newline-separated line of the text
     * the layout holds, so empty text still yields one empty bullet.
     */
    private fun formatNotificationTexts() = with(binding.globalSockTutorialSectionYellow) {
        val buildOrderedList = causesText.text.toString().split("\n").map {
            ListItem.BulletedItem(it, textColorRes = R.color.primary_text)
        }.buildOrderedList(requireContext())
        causesText.text = buildOrderedList

        solutionsText.apply {
            text = solutionsText.text.toString().split("\n").map {
                ListItem.BulletedItem(it, textColorRes = R.color.primary_text)
            }.buildOrderedList(requireContext())
        }
    }

    /**
     * The lavender and blue buttons live in the guide sections and the yellow one in the tutorial
     * section, each mapped to its own SoundType.
     */
    private fun setClickListeners() = with(binding) {
        globalSockGuideSectionLavender.testSoundButton.setOnClickListener {
            playTestSound(SoundType.Lavender)
        }
        globalSockTutorialSectionYellow.testSoundButton.setOnClickListener {
            playTestSound(SoundType.Yellow)
        }
        globalSockGuideSectionBlue.testSoundButton.setOnClickListener {
            playTestSound(SoundType.Blue)
        }
    }

    /**
     * The light starts before the dialog appears; the dialog's null button listener means tapping
     * it only dismisses it.
     */
    private fun playTestSound(color: SoundType) {
        when (color) {
            SoundType.Lavender -> viewModel.startLavenderLight()
            SoundType.Yellow -> viewModel.startYellowLight()
            SoundType.Blue -> viewModel.startBlueLight()
        }

        AlertDialog.Builder(requireContext())
            .setMessage(R.string.sock_dream_tutorial_test_sound_clicked_message)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        enableButton.setOnClickListener {
            viewModel.navigateToHealthTutorial(navigateToHealthNotificationsTutorial = true)
        }

        nextButton.setOnClickListener {
            viewModel.navigateToDreamEducation()
        }

        // Red notification info is removed from this screen, both in the notification header and
        // in its guide section.
        gettingNotification.enableRedNotificationsInfo.visibility = View.GONE
        gettingNotification.redImage.visibility = View.GONE
        globalSockGuideSectionRed.root.visibility = View.GONE

        formatNotificationTexts()
        setClickListeners()
    }

    /**
     * The back press is answered with whatever Boolean the view model's navigation call returns.
     */
    override fun onBackPressed(): Boolean = viewModel.navigateToDreamEducation()
}
