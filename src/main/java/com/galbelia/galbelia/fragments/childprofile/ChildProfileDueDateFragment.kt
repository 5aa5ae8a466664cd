/*
 * Collects a name and a due date for a child and, once both pass isFormValid, asks
 * ChildProfileNewViewModel to create the profile. Edits flow into the view model through update,
 * and its uiState flows back. A content state rewrites the due date field and an error state shows
 * a dialog. Back is handed to the view model.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.DialogUtils
import app.ui.hasSiblingNamed
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import databinding.FragmentChildProfileDueDateBinding
import kotlinx.coroutines.launch
import ui.setupDatePicker
import viewmodels.ChildProfileNewViewModel
import viewmodels.ChildProfileNewViewModel.UiState

/**
 * A child not born yet: its name and due date, created through ChildProfileNewViewModel as on the
 * new child form.
 */
class ChildProfileDueDateFragment : OwletFragment(R.layout.fragment_child_profile_due_date) {

    private val viewModel by viewModels<ChildProfileNewViewModel> { ViewModelFactory(this, null) }

    private val binding by viewBinding(FragmentChildProfileDueDateBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while the view is at least started, and restarted each time it is
                // started again, so no dialog is shown to a stopped screen.
                viewModel.uiState.collect { state ->
                    when (state) {
                        is UiState.ContentState -> binding.etDueDate.editText.setTextKeepState(state.form.dueDate)
                        is UiState.ErrorState -> DialogUtils.showDialog(
                            requireContext(), R.string.create_child_profile, R.string.create_child_profile_error, R.string.ok
                        )
                        else -> Unit
                    }
                }
            }
        }
        with(binding) {
            btnBack.setOnClickListener { onBackPressed() }
            firstNameView.setOnTextChangeListener { viewModel.update(name = it.toString()) }
            etDueDate.editText.setupDatePicker { viewModel.update(dueDate = it) }
            // A failed check only marks the fields with errors and creates nothing.
            btnContinue.setOnClickListener { if (isFormValid()) viewModel.createChildProfile() }
        }
    }

    private fun isFormValid(): Boolean = with(binding) {
        // Both errors are cleared first so that a field fixed since the last tap loses its old
        // message.
        firstNameView.textLayout.error = null
        etDueDate.textLayout.error = null
        val name = firstNameView.text.trim()
        // The name is trimmed, so a name of only spaces counts as empty, and the in-use check runs
        // only for a non-empty name.
        if (name.isEmpty()) firstNameView.textLayout.error = getString(R.string.name_cant_be_empty)
        else if (name.hasSiblingNamed()) firstNameView.textLayout.error = getString(R.string.name_cant_be_in_use)
        if (etDueDate.text.isEmpty()) etDueDate.textLayout.error = getString(R.string.no_due_date_selected)
        // Valid only when neither check above set an error. An empty name and an empty date show
        // both messages at once.
        firstNameView.textLayout.error == null && etDueDate.textLayout.error == null
    }

    override fun onBackPressed(): Boolean = viewModel.onBackPressed()

    companion object ChildProfileDueDateNavigator {
        @JvmStatic
        fun newInstance() = ChildProfileDueDateFragment()
    }
}
