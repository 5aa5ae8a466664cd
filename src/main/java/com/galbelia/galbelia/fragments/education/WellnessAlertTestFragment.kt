/*
 * Shows a wellness-alert screen for one sock and turns the state of a WellnessAlertViewModel,
 * built through ViewModelFactory, into one visible layout of a view flipper. newInstance puts the
 * sock id into the arguments. onViewCreated reads that id, asks the view model to enable the
 * alert, wires the buttons to view model calls and collects uiState. The up button, cancel button
 * and system back all open the same confirm dialog, whose positive choice calls onFinish.
 */
package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.HealthNotificationBinding
import app.util.exhaustive
import extensions.withPadding
import kotlinx.coroutines.launch
import app.ui.showConfirmDialog
import app.ui.showOnlyView
import app.viewmodel.WellnessAlertViewModel

class WellnessAlertTestFragment : OwletFragment(R.layout.fragment_wellness_alert_test) {
    /**
     * The factory gets a null argument, so the DI provider is invoked with null.
     */
    private val viewModel by viewModels<WellnessAlertViewModel> { ViewModelFactory(this, null) }
    private val binding by viewBinding(HealthNotificationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sockId = arguments?.getString(sockIdKey)
        // Throws IllegalArgumentException if the fragment was created without newInstance, because
        // the id is then absent from the arguments.
        requireNotNull(sockId) { "sock DSN not in arguments" }
        viewModel.enableWellnessAlert(sockId)
        binding.errorSuggestions.text = getString(R.string.wellness_alert_error_suggestions).withPadding(
            resources.getDimensionPixelSize(R.dimen.padding_small)
        )
        binding.upNavigation.setOnClickListener(::onBackDialogClick)
        binding.practiceAlarmButton.setOnClickListener(::onPrimaryClick)
        // The enable button and the try-again button both route to viewModel.onPrimary.
        binding.enableHealthNotificationButton.setOnClickListener(::onSecondaryClick)
        binding.tryAgainButton.setOnClickListener(::onTertiaryClick)
        binding.cancelButton.setOnClickListener(::onCloseClick)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least STARTED and is cancelled
            // when it stops. renderUiState therefore touches the binding only while the view
            // exists, and collection restarts when the view is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderUiState)
            }
        }
    }

    private fun onBackDialogClick(view: View) {
        showBackDialog()
    }

    private fun onPrimaryClick(view: View) {
        viewModel.onPreviewTapped()
    }

    private fun onSecondaryClick(view: View) {
        viewModel.onPrimary()
    }

    private fun onTertiaryClick(view: View) {
        viewModel.onPrimary()
    }

    private fun onCloseClick(view: View) {
        showBackDialog()
    }

    /**
     * Returns true after showing the dialog, reporting the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        showBackDialog()
        return true
    }

    private fun loadImage(@DrawableRes imageRes: Int) {
        Glide.with(this)
            .load(imageRes)
            .placeholder(R.drawable.wellness_alert_snooze_static)
            .centerCrop()
            .into(binding.contentImage)
    }

    private fun showBackDialog() {
        val dialogMessage =
            getString(R.string.wellness_alert_back_dialog_message)
        // onFinish runs only on the positive button. The cancel button just dismisses the dialog
        // and leaves the fragment in its current state.
        showConfirmDialog("", dialogMessage,
            R.string.wellness_alert_back_dialog_ok, R.string.wellness_alert_back_dialog_cancel,
            onPositive = { viewModel.onFinish() }
        )
    }

    private fun renderUiState(uiState: WellnessAlertViewModel.AlertUiState) {
        when (uiState) {
            is WellnessAlertViewModel.AlertUiState.LoadingState -> {
                // Nothing to render
            }
            is WellnessAlertViewModel.AlertUiState.IdleState -> {
                // IdleState is rendered as the error layout, with its try-again button wired to
                // onPrimary.
                binding.viewFlipper.showOnlyView(binding.errorLayout)
            }
            is WellnessAlertViewModel.AlertUiState.Content -> {
                binding.run {
                    contentTitle.setText(uiState.titleStringId)
                    practiceAlarmButton.setText(uiState.previewButtonStringId)
                    practiceAlarmButton.isEnabled = uiState.isPreviewButtonEnabled
                    enableHealthNotificationButton.setText(uiState.enableButtonStringId)
                    enableHealthNotificationButton.isEnabled = uiState.isEnableButtonEnabled
                }
                // The static snooze drawable is shown until Glide delivers the state's image.
                loadImage(uiState.imageResId)
                binding.viewFlipper.showOnlyView(binding.contentLayout)
            }
            is WellnessAlertViewModel.AlertUiState.BusyEnabling -> {
                // Loads the avatar from the state's URI into a circle crop, showing the
                // placeholder drawable until it arrives.
                Glide.with(this)
                    .load(uiState.avatarUri)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_babyface_placeholder_big_dream_app_dark_mode)
                    .into(binding.avatarLayout.avatarImage)
                binding.viewFlipper.showOnlyView(binding.busyLayout)
            }
            is WellnessAlertViewModel.AlertUiState.Completed -> {
                // The snackbar is anchored to contentLayout, and onFinish is then called straight
                // away without waiting for the snackbar to close.
                Snackbar.make(binding.contentLayout, uiState.stringId, Snackbar.LENGTH_LONG)
                    .show()
                viewModel.onFinish()
            }
        }.exhaustive
    }

    companion object {
        /**
         * The same key is written by newInstance and read in onViewCreated, so the two must stay
         * in step.
         */
        private const val sockIdKey = "sock-id-key"

        fun newInstance(sockId: String): WellnessAlertTestFragment {
            return WellnessAlertTestFragment().apply {
                arguments = bundleOf(sockIdKey to sockId)
            }
        }
    }
}
