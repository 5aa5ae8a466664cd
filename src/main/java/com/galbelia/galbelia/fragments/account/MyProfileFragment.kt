/*
 * Shows an editable profile form and saves it through MyProfileViewModel on every edit.
 * onViewCreated wires text watchers that call saveProfile, starts collecting viewModel.uiState
 * while the view is STARTED, then asks the view model to load. renderState turns each UiState into
 * UI: it shows a spinner, fills the fields, shows error or log-out dialogs, or goes back. The
 * isPopulatingFields flag is shared between renderState and saveProfile so that programmatic
 * filling does not trigger saves. Back handling reads the current uiState value and the form's
 * validity.
 */
package com.galbelia.galbelia.fragments.account

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.PersonalInfoBinding
import extensions.addWatcher
import extensions.getDate
import app.ui.owletActivity
import extensions.setDate
import app.ui.DialogUtils
import app.ui.showDatePicker
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.exhaustive
import app.viewmodel.MyProfileViewModel
import app.viewmodel.MyProfileViewModel.ProfileData
import app.viewmodel.MyProfileViewModel.UiState
import java.util.Calendar

class MyProfileFragment : OwletFragment(R.layout.fragment_my_profile) {

    companion object {
        fun newInstance() = MyProfileFragment()
    }

    private val binding by viewBinding(PersonalInfoBinding::bind)
    private val viewModel: MyProfileViewModel by viewModel()

    // Suppresses saving while the fields are being filled from the loaded state
    private var isPopulatingFields = false

    /**
     * The progress layout is visible only for Loading. The trailing exhaustive call makes the when
     * an expression, so each UiState subtype must have a branch.
     */
    private fun renderState(state: UiState) {
        binding.progressLayout.root.isVisible = state is UiState.Loading

        when (state) {
            is UiState.Idle, is UiState.Loading -> Unit
            is UiState.DeleteBlocked -> showDeleteAccountError()
            is UiState.SaveBlocked -> showSaveAccountError()
            is UiState.NavigateBack -> owletActivity.onBackPressed()
            is UiState.Loaded -> {
                binding.run {
                    // setText fires the watchers added in onViewCreated. Without this flag, each
                    // field would save a half-filled profile, such as the new first name with the
                    // old last name. The flag must be reset at the end of this block, or no later
                    // edit would save.
                    isPopulatingFields = true
                    firstName.setText(state.profile.firstName)
                    lastName.setText(state.profile.lastName)
                    email.setText(state.email)
                    phoneInputView.setPhoneNumber(state.profile.phone)
                    val birthdaySeconds = state.profile.birthday
                    if (birthdaySeconds == null) {
                        birthday.setDate(null)
                    } else {
                        // Birthday is stored in seconds
                        birthday.setDate(Calendar.getInstance().apply {
                            // Converts seconds to milliseconds. For example, 86400 becomes
                            // 86,400,000 ms, which is one day after the epoch.
                            timeInMillis = birthdaySeconds * 1000
                        })
                    }
                    // Rebinds after setDate so the click listener captures the date just loaded
                    // rather than an earlier one.
                    bindBirthdayPicker()
                    isPopulatingFields = false
                }

                // Saves once after filling, sending the loaded values back in the form's own
                // shape, such as phoneInputView.fullNumber.
                saveProfile()
            }
            is UiState.LogOutPrompt -> showLogOutConfirmation(state.title, state.subtitle)
        }.exhaustive
    }

    override fun onStart() {
        super.onStart()
        binding.backButton.setOnClickListener {
            owletActivity.onBackPressed()
        }
        binding.logOutButton.setOnClickListener {
            viewModel.logOutClicked()
        }
        binding.deleteButton.setOnClickListener {
            showDeleteAccountDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            firstName.addWatcher { saveProfile() }
            lastName.addWatcher { saveProfile() }
            phoneInputView.phoneEdit.addWatcher { saveProfile() }
        }

        // Collection stops below STARTED and restarts on the next start, so states render only
        // while the view is visible. It is scoped to the view, so nothing renders after
        // onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderState)
            }
        }
        viewModel.load()
    }

    /**
     * Reads every field as it stands, so each keystroke sends a full ProfileData, not just the
     * changed field.
     */
    private fun saveProfile() {
        if (isPopulatingFields) return
        binding.run {
            viewModel.save(
                ProfileData(
                    firstName = firstName.text.toString(),
                    lastName = lastName.text.toString(),
                    phone = phoneInputView.fullNumber,
                    birthday = birthday.getDate()
                )
            )
        }
    }

    override fun onBackPressed(): Boolean {
        // A pending NavigateBack always lets back through; otherwise back stays on the screen
        // while a valid profile is being saved.
        val doAction = viewModel.uiState.value != UiState.NavigateBack

        // For example, Idle gives false from canSave, and Loaded with a valid phone and
        // viewModel.isValid() gives true.
        return when {
            doAction.not() -> false
            else -> canSave()
        }
    }

    /**
     * Returns true only when the state is not Idle, the phone input is valid and the view model
     * reports the profile as valid. The view model is asked only after the phone check passes.
     */
    private fun canSave(): Boolean {
        if (viewModel.uiState.value == UiState.Idle) {
            return false
        }

        return if (binding.phoneInputView.isValid)
            viewModel.isValid() else false
    }

    /**
     * The listener keeps selectedDate from the time it was bound. The picker callback rebinds so
     * the next opening starts from the newly picked date, then saves. With no date set, 0.0 is
     * passed to the picker.
     */
    private fun bindBirthdayPicker(): Unit = binding.birthday.run {
        val selectedDate = getDate()
        setOnClickListener {
            dialog = binding.birthday.showDatePicker(selectedDate?.toDouble() ?: 0.0) {
                bindBirthdayPicker()
                saveProfile()
            }
        }
    }

    private fun showDeleteAccountDialog() {
        DialogUtils.showDialog(
            context = requireContext(),
            title = R.string.delete_account,
            message = R.string.delete_account_confirm,
            acceptLabel = R.string.delete_account,
            cancelLabel = R.string.cancel,
            onAccept = {
                viewModel.confirmDeleteAccount()
            }
        )
    }

    /**
     * The error is reported to the view model before the dialog opens. The dialog has only an OK
     * button and no callback.
     */
    private fun showDeleteAccountError() {
        viewModel.acknowledgeError()
        DialogUtils.showDialog(
            context = requireContext(),
            title = R.string.delete_account,
            message = R.string.delete_account_unable,
            acceptLabel = R.string.ok
        )
    }

    private fun showSaveAccountError() {
        viewModel.acknowledgeError()
        DialogUtils.showDialog(
            context = requireContext(),
            title = R.string.save_account,
            message = R.string.save_account_unable,
            acceptLabel = R.string.ok
        )
    }

    private var dialog: DatePickerDialog? = null

    /**
     * Dismisses any open birthday picker with the view and drops the reference, since the dialog
     * was created from binding.birthday.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        dialog = null
    }

    override fun onStop() {
        super.onStop()
        canSave()
    }

    /**
     * The subtitle may be null and is passed through as the message. Accept and cancel each report
     * back to the view model.
     */
    private fun showLogOutConfirmation(title: Int, subTitle: Int?) {
        DialogUtils.showDialog(
            context = requireContext(),
            title = title,
            message = subTitle,
            acceptLabel = R.string.log_out,
            cancelLabel = R.string.cancel,
            onAccept = { viewModel.confirmLogOut() },
            onCancel = { viewModel.cancelLogOut() }
        )
    }
}
