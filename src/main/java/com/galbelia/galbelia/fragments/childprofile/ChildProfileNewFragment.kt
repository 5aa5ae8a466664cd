/*
 * Runs a form for creating a new child profile. Input from text fields, pickers and a weight
 * bottom sheet is pushed into ChildProfileNewViewModel through update calls. The view model's
 * uiState flow is collected while the view is started, and each state is drawn back into the
 * fields or shown as a dialog. The view model listens only between onStart and onStop. Submitting
 * runs local checks first and asks the view model to create the profile only when all of them
 * pass.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.getStringArray
import com.galbelia.sleep.R
import databinding.FragmentChildProfileNewBinding
import kotlinx.coroutines.launch
import app.account.Weight
import ui.configureScrollView
import app.ui.hasSiblingNamed
import ui.setGenderText
import ui.setOnClickAction
import ui.setPrematureText
import ui.setRelationshipText
import ui.setupDatePicker
import ui.setupGenderPicker
import ui.setupPrematurePicker
import ui.setupRacePicker
import ui.setupRelationshipPicker
import app.ui.DialogUtils
import app.util.exhaustive
import viewmodels.ChildProfileNewViewModel
import viewmodels.ChildProfileNewViewModel.UiState
import java.util.ArrayList

class ChildProfileNewFragment  : OwletFragment(R.layout.fragment_child_profile_new), ChildWeightBottomSheetFragment.Listener {

    /**
     * The view model is resolved through ViewModelFactory with a null tag, so the fragment's DI
     * container supplies it.
     */
    private val viewModel by viewModels<ChildProfileNewViewModel> {
        ViewModelFactory(this, null)
    }

    private val binding by viewBinding(FragmentChildProfileNewBinding::bind)

    /**
     * These are lazy because getString needs an attached context. They are read only when a weight
     * is rendered.
     */
    private val poundsLabel by lazy { getString(R.string.pounds_abbreviated) }
    private val ouncesLabel by lazy { getString(R.string.ounces_abbreviated) }
    private val kilogramsLabel by lazy { getString(R.string.kilograms_abbreviated) }

    override fun onStart() {
        super.onStart()
        viewModel.startListening()
    }

    override fun onStop() {
        // This undoes startListening from onStart and runs before super.onStop.
        viewModel.stopListening()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels
            // when it drops below. Renders therefore happen only while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    it.renderState()
                }
            }
        }

        with(binding) {
            // These fields are filled by pickers or the weight sheet, so a blinking cursor would
            // suggest typing.
            birthDateView.editText.setCursorVisible(false)
            etDueDate.editText.setCursorVisible(false)
            weightView.editText.setCursorVisible(false)
            etSex.editText.setCursorVisible(false)
            etParentEmail.editText.setCursorVisible(false)
            etPrematureBaby.editText.setCursorVisible(false)
            raceView.editText.setCursorVisible(false)

            btnBack.setOnClickListener {
                onBackPressed()
            }

            configureScrollView(scrollView, requireContext())

            firstNameView.setOnTextChangeListener {
                viewModel.update(name = it.toString())
            }

            birthDateView.editText.setupDatePicker { birthDate ->
                viewModel.update(birthDate = birthDate)
            }

            etDueDate.editText.setupDatePicker { dueDate ->
                viewModel.update(dueDate = dueDate)
            }

            // The sheet opens with the current weight from the view model. Its result comes back
            // through onChildWeightChanged, because this fragment is the sheet's listener.
            weightView.editText.setOnClickAction {
                ChildWeightBottomSheetFragment.newInstance(viewModel.childWeight)
                    .show(childFragmentManager, "ChildWeightBottomSheetFragment")

            }

            etSex.editText.setupGenderPicker { gender ->
                viewModel.update(gender = gender)
            }

            etParentEmail.editText.setupRelationshipPicker { relationship ->
                viewModel.update(relationship = relationship)
            }

            etPrematureBaby.editText.setupPrematurePicker {
                viewModel.update(baby = it)
            }

            tvSubheading.setText(R.string.child_profile_tell_about_child_subtitle_dream)

            btnContinue.setOnClickListener {
                onSubmitClick()
            }
        }
    }

    /**
     * setTextKeepState replaces the text but keeps the cursor state, so re-rendering the name
     * while the user types does not disturb editing. Weight text example: Imperial 7 pounds 4
     * ounces gives 7, the pounds label, 4, then the ounces label. A missing weight gives an empty
     * string, which validateForm then reports.
     */
    private fun UiState.ContentState.renderImpl() {
        with(binding) {
            with(form) {
                firstNameView.editText.setTextKeepState(name)
                birthDateView.editText.setTextKeepState(birthDate)
                etDueDate.editText.setTextKeepState(dueDate)
                etSex.editText.setGenderText(gender)
                etParentEmail.editText.setRelationshipText(relationship)
                etPrematureBaby.editText.setPrematureText(isPremature)
                weightView.editText.setTextKeepState(
                    when (val weight = this.weight) {
                        is Weight.Metric -> {
                            "${weight.kilograms} $kilogramsLabel"
                        }
                        is Weight.Imperial -> {
                            "${weight.pounds} $poundsLabel ${weight.ounces} $ouncesLabel"
                        }
                        else -> ""
                    }
                )
                updateRaces(races)
            }

            raceView.isVisible = showRace
        }
    }

    /**
     * Shows the selected races as one joined string and rebinds the race picker to the same list.
     * In the callback, checking a race not yet listed adds it; every other case calls remove,
     * which does nothing if the race is absent. The changed list is then sent to the view model,
     * and updateRaces runs again to refresh the text.
     */
    private fun updateRaces(
        races: ArrayList<Race>
    ) {
        with(binding.raceView) {
            setText(races.getStringArray(requireContext()).joinToString())
            editText.setupRacePicker(races) { race, isChecked ->
                if (isChecked && !races.contains(race)) {
                    races.add(race)
                } else {
                    races.remove(race)
                }

                viewModel.update(races = races)
                updateRaces(races)
            }
        }
    }

    private fun UiState.renderState() {
        // Any state other than the three handled ones draws nothing.
        return when(this) {
            is UiState.ContentState -> renderImpl()
            is UiState.CantLinkState -> showCantLinkChildDialog()
            is UiState.ErrorState -> showCreateErrorDialog()
            else -> Unit
        }.exhaustive
    }

    private fun showCantLinkChildDialog() {
        // Only the OK button of this dialog reports back to the view model. The error dialog below
        // has no callback.
        DialogUtils.showDialog(requireContext(),
            R.string.temp_cant_link_child_title,
            R.string.temp_cant_link_child_message,
            R.string.ok) { viewModel.onCantLinkChildAcknowledged() }
    }

    private fun showCreateErrorDialog() {
        DialogUtils.showDialog(requireContext(),
            R.string.create_child_profile,
            R.string.create_child_profile_error,
            R.string.ok)
    }

    private fun onSubmitClick() {
        if (validateForm()) {
            viewModel.createChildProfile()
        }
    }

    /**
     * All three errors are cleared first, so messages from an earlier attempt disappear. Every
     * check runs even after one fails, so all problems show at once. Example: a blank name with no
     * birth date or due date sets two errors and returns false.
     */
    private fun validateForm(): Boolean {
        var isFormValid = true

        binding.run {
            firstNameView.textLayout.error = null
            birthDateView.textLayout.error = null
            weightView.textLayout.error = null

            val name = firstNameView.text.trim()
            if (name.isEmpty()) {
                firstNameView.textLayout.error = getString(R.string.name_cant_be_empty)
                isFormValid = false
            }
            // This is set after the empty-name check, so if both apply, this message replaces the
            // empty one.
            if (name.hasSiblingNamed()) {
                binding.firstNameView.textLayout.error = getString(R.string.name_cant_be_in_use)
                isFormValid = false
            }

            // A child not born yet has a due date instead.
            val birthDate = birthDateView.text
            // The birth date error appears only when both the birth date and the due date are
            // empty.
            if (birthDate.isEmpty() && etDueDate.text.isEmpty()) {
                birthDateView.textLayout.error = getString(R.string.no_birthday_selected)
                isFormValid = false
            }

            val weight = weightView.text
            // This checks the displayed text, which stays blank until a weight has been chosen and
            // rendered.
            if (weight.isBlank()) {
                weightView.textLayout.error = getString(R.string.error_no_child_weight_entered)
                isFormValid = false
            }
        }

        return isFormValid
    }

    override fun onChildWeightChanged(childWeight: Weight) {
        // The error is cleared right away; the weight text itself changes only when the view model
        // emits the next state.
        binding.weightView.textLayout.error = null
        viewModel.update(weight = childWeight)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ChildProfileNewFragment = ChildProfileNewFragment()
    }

    /**
     * The view model decides whether the press was handled. The back button ignores this result.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.onBackPressed()
    }
}
