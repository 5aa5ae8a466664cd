/*
 * Shows a screen where the user confirms a child's birthdate and weight and ticks a
 * no-medical-issues checkbox before confirming. The fragment must be created through newInstance
 * with a child id, which the view model factory reads to build a view model for that child. Clicks
 * and picker results are passed to the view model. The views are redrawn from its collected
 * uiState while the view is at least started, and the weight bottom sheet reports back through the
 * Listener callback.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.account.Weight
import app.childinfo.ChildInfoConfirmationViewModel
import app.databinding.ProfileDetailsBinding
import app.ui.setBirthdatePicker
import app.ui.setBirthdateText
import app.ui.setOnClickOpen
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildWeightBottomSheetFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import java.time.LocalDate
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.factory

class ChildInfoConfirmationFragment : OwletFragment(R.layout.profile_details), ChildWeightBottomSheetFragment.Listener {
    private val binding by viewBinding(ProfileDetailsBinding::bind)

    private val viewModel: ChildInfoConfirmationViewModel by viewModels {
        viewModelFactory {
            // The id is read when the view model is first requested, so a fragment created without
            // newInstance throws at that point.
            val childId = requireArguments()
                .getString(KEY_CHILD_ID)
                ?: throw RuntimeException("ChildID required for ChildInfoConfirmationFragment")
            initializer {
                // The Kodein factory binding takes the child id as its argument, so each fragment
                // gets a view model bound to its own child.
                direct.factory<String, ChildInfoConfirmationViewModel>().invoke(childId)
            }
        }
    }

    @Suppress("NewApi")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // nothing is rendered into a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderUiState)
            }
        }

        binding.upNavigation.setOnClickListener {
            viewModel.onDismiss()
        }

        // The picker starts from the birthdate in the state when the view is created, or today if
        // there is none. A null pick is ignored.
        binding.birthDate.editText?.setBirthdatePicker(viewModel.uiState.value.birthdate ?: LocalDate.now()) {
            it?.let { viewModel.setBirthdate(it) }
        }

        // The sheet opens with the current weight, and a new weight comes back through
        // onChildWeightChanged.
        binding.weight.editText?.setOnClickOpen {
            ChildWeightBottomSheetFragment
                .newInstance(viewModel.uiState.value.weight)
                .show(childFragmentManager, "ChildWeightBottomSheetFragment")
        }

        binding.noMedicalIssuesCheckbox.setOnClickListener {
            viewModel.toggleNoMedicalIssues()
        }

        binding.confirmationButton.setOnClickListener {
            viewModel.onConfirmClicked()
        }
    }

    override fun onChildWeightChanged(childWeight: Weight) {
        viewModel.setWeight(childWeight)
    }

    // Back press is consumed; the view model handles dismissal.
    override fun onBackPressed() = true.also {
        viewModel.onDismiss()
    }

    private fun renderUiState(uiState: ChildInfoConfirmationViewModel.UiState) {
        // A null or blank name, such as "  ", falls back to the generic baby string in all three
        // texts.
        val childName = uiState.childName.takeUnless { it.isNullOrBlank() } ?: resources.getString(R.string.baby)

        binding.header.text = resources.getString(R.string.global_child_info_confirmation_header, childName)
        binding.body.text = resources.getString(R.string.global_child_info_confirmation_body, childName)
        binding.noMedicalIssuesCheckbox.text = resources.getString(R.string.global_child_info_confirmation_no_medical_issues_label, childName)

        binding.birthDate.editText?.setBirthdateText(uiState.birthdate)
        // An unset weight shows as empty; otherwise in the unit it was entered in.
        binding.weight.editText?.setTextKeepState(
            when (val weight = uiState.weight) {
                is Weight.Imperial -> resources.getString(R.string.global_child_info_confirmation_weight_imperial, weight.pounds, weight.ounces)
                is Weight.Metric -> "${weight.kilograms} ${resources.getString(R.string.kilograms_abbreviated)}"
                null -> ""
            },
        )
        // A click only asks the view model to toggle, so the box shows whatever value the next
        // state holds.
        binding.noMedicalIssuesCheckbox.isChecked = uiState.hasIndicatedNoMedicalIssues

        binding.confirmationButton.isEnabled = uiState.isConfirmEnabled
    }

    companion object {
        private const val KEY_CHILD_ID = "KEY_CHILD_ID"

        @JvmStatic
        fun newInstance(childId: String): ChildInfoConfirmationFragment {
            // The id goes into the arguments bundle, which is kept when the fragment is recreated,
            // so the factory can still read it.
            val args = Bundle().also {
                it.putString(KEY_CHILD_ID, childId)
            }
            return ChildInfoConfirmationFragment()
                .also {
                    it.arguments = args
                }
        }
    }
}
