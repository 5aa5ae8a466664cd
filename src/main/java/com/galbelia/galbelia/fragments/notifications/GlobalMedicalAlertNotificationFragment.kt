/*
 * Shows a medical alert for one sock. onViewCreated reads the alert type, sock DSN and optional
 * baby id from the arguments and passes them to MedicalAlertViewModel. It then redraws the screen
 * each time the view model's alert state emits. A Content state fills the title, instructions,
 * paragraphs, header icon, avatar and accent color, while Idle leaves the views as they are. The
 * action button is forwarded to the view model as onStop, and the back press as onHidden.
 */
package com.galbelia.galbelia.fragments.notifications

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.databinding.FragmentGlobalMedicalAlertNotificationLayoutBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout
import com.galbelia.galbelia.utils.viewBinding
import app.viewmodel.MedicalAlertViewModel
import app.viewmodel.MedicalAlertViewModel.AlertParagraph
import app.viewmodel.MedicalAlertViewModel.AlertState
import app.viewmodel.MedicalAlertViewModel.BabyAvatar
import com.galbelia.sleep.R
import alerts.AlertType
import spans.toBulletedText
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class GlobalMedicalAlertNotificationFragment : OwletFragment(R.layout.fragment_global_medical_alert_notification_layout) {

    companion object {
        /**
         * Stores the values under the keys that onViewCreated reads back. A null sockDsn is
         * accepted here, but onViewCreated then throws.
         */
        fun newInstance(
            type: AlertType,
            babyId: String?,
            sockDsn: String?
        ): GlobalMedicalAlertNotificationFragment {
            val args = Bundle()
            args.putSerializable("alert_type", type)
            args.putString("baby_id", babyId)
            args.putString("sock_dsn", sockDsn)

            val fragment = GlobalMedicalAlertNotificationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: MedicalAlertViewModel by viewModel()

    @StringRes
    private val defaultChildNameStringRes = R.string.baby

    private val binding by viewBinding(FragmentGlobalMedicalAlertNotificationLayoutBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine runs only while the view is at least STARTED. It is cancelled on stop and
        // launched again on the next start, so every restart renders the state afresh.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getAlertState().collect { uiState ->
                    renderUiState(uiState)
                }
            }
        }

        // An argument bundle without a valid AlertType, or without a DSN, fails fast with
        // IllegalArgumentException instead of showing an empty alert.
        val alertType =
            arguments?.getSerializable("alert_type") as? AlertType
                ?: throw IllegalArgumentException("missing alert type")

        val sockDsn =
            arguments?.getString("sock_dsn")
                ?: throw IllegalArgumentException("missing DSN")

        val babyId = arguments?.getString("baby_id")

        // The resolved default name is passed along with the ids, so the view model gets a
        // localized fallback string rather than a resource id.
        viewModel.showAlert(
            alertType, sockDsn, babyId, getString(defaultChildNameStringRes),
        )

        binding.actionButton.setOnClickListener {
            viewModel.onStop()
        }
    }

    /**
     * Returning true reports the press as handled, after the view model has been told through
     * onHidden.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onHidden()
        return true
    }

    private fun renderUiState(uiState: AlertState) {
        when(uiState) {
            is AlertState.Idle -> {}
            is AlertState.Content -> applyUiState(uiState)
        }
    }

    private fun applyUiState(uiState: AlertState.Content) {
        // Falls back to the same resource as defaultChildNameStringRes when the state carries no
        // name.
        val babyName = uiState.babyName ?: getString(R.string.baby)

        binding.titleText.setText(uiState.title)
        // instructions is a format resource whose placeholder receives the baby name.
        binding.instructionsText.text = getString(uiState.instructions, babyName)

        applyAlertStyle(uiState.primaryColorId, uiState.border)
        setParagraphs(uiState.paragraphs, babyName)
        setHeaderIcon(uiState.headerIcon)

        loadBabyAvatar(uiState.babyAvatar)
    }

    /**
     * One resolved color tints both the title text and the action button, so the two always match.
     */
    private fun applyAlertStyle(primaryColor: Int, border: NotificationAnimatedBackgroundLayout.NotificationBorderType) {
        val color = ContextCompat.getColor(requireContext(), primaryColor)
        binding.titleText.setTextColor(color)

        binding.actionButton.backgroundTintList = ColorStateList.valueOf(color)

        binding.animatedBackground.setBorderValues(border)
    }

    private fun loadBabyAvatar(uiAvatar: BabyAvatar?) {
        with(binding.avatarImage) {
            // A null avatar hides the image view. The Glide load below still runs with a null URL.
            isVisible = uiAvatar != null
        }

        Glide.with(this).load(uiAvatar?.photoUrl)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_babyface_placeholder_big_dream_app_dark_mode)
            .into(binding.avatarImage)
    }

    /**
     * Joins every paragraph into one CharSequence, keeping spans. Normal paragraphs resolve their
     * own resource, and Bulleted ones insert the baby name and indent by padding_small pixels. An
     * empty list yields empty text.
     */
    private fun setParagraphs(paragraphs: List<AlertParagraph>, babyName: String) {
        binding.paragraphsText.text = TextUtils.concat(
            *paragraphs
                .map { paragraph ->
                    when (paragraph) {
                        is AlertParagraph.Normal -> paragraph.stringResource.resolve(resources)
                        is AlertParagraph.Bulleted -> getString(paragraph.stringResId, babyName)
                            .toBulletedText(resources.getDimensionPixelSize(R.dimen.padding_small))
                    }
                }
                .toTypedArray()
        )
    }

    private fun setHeaderIcon(vectorRes: Int?) {
        with(binding.iconImage) {
            isVisible = vectorRes != null
            // When there is no icon, resource 0 clears any image left from an earlier state as
            // well as hiding the view.
            setImageResource(vectorRes ?: 0)
        }
    }
}
