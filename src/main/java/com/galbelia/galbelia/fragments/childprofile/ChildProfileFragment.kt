/*
 * Shows and edits the profile of one child monitoree, chosen by the "child-id" argument. While the
 * view is started, it collects the store's core state and the delete view model's UI state.
 * newState finds the selected child, and bindChild copies it into local fields and the form, then
 * attaches listeners that write later edits back into those fields. Done validates the form,
 * dispatches one WriteAction.UpdateMonitoree built from the fields, and navigates to the idle
 * screen. Remove asks for confirmation and calls the view model. A picked photo is shown at once
 * and uploaded through the store; remote avatars load from storage.
 */
package com.galbelia.galbelia.fragments.childprofile

import adapters.ChildDevicesAdapter
import app.analytics2.EntryPoint
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.core.FirebaseStorageAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.owletcore.firebase.objects.owletBirthDate
import com.galbelia.owletcore.firebase.objects.owletDueDate
import com.galbelia.owletcore.firebase.objects.owletGender
import com.galbelia.owletcore.firebase.objects.owletRaces
import com.galbelia.owletcore.firebase.objects.owletRelationship
import com.galbelia.owletcore.firebase.objects.getStringArray
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import app.databinding.ChildProfileBinding
import app.ui.createCircleBitmap
import app.ui.hasSiblingNamed
import app.ui.isImageCaptureResult
import app.ui.latestAvatar
import app.ui.launchImagePicker
import app.ui.mainActivity
import extensions.onBooleanChange
import extensions.onClick
import extensions.onDateChange
import extensions.onGenderChange
import extensions.onRaceChange
import extensions.onRelationshipChange
import app.ui.owletActivity
import app.ui.postToUiThread
import app.ui.postWhenViewReady
import extensions.setBoolean
import extensions.setDate
import extensions.setGender
import extensions.setRelationship
import extensions.setup
import app.ui.DialogUtils
import app.attrs.toBitmapCallback
import app.util.BitmapProcessor
import app.util.Region
import app.audio.childMonitorees
import app.preferences.CoreState
import app.flow.state.NavigationEvent
import time.toTimestamp
import app.viewmodel.DeleteChildProfileViewModel
import app.account.Weight
import app.account.WeightConverter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import kotlin.jvm.JvmStatic

/**
 * Also receives weights chosen in ChildWeightBottomSheetFragment through onChildWeightChanged.
 */
class ChildProfileFragment : OwletFragment(R.layout.fragment_child_profile), ChildWeightBottomSheetFragment.Listener {

    /**
     * Performs the profile deletion; its uiState is collected in onViewCreated and handled by
     * renderState.
     */
    private val viewModel: DeleteChildProfileViewModel by viewModel()
    private val binding by viewBinding(ChildProfileBinding::bind)

    private val poundsLabel by lazy { getString(R.string.pounds_abbreviated) }
    private val ouncesLabel by lazy { getString(R.string.ounces_abbreviated) }
    private val kilogramsLabel by lazy { getString(R.string.kilograms_abbreviated) }

    // args
    private lateinit var childId: String

    /**
     * Set in bindChildDetails, so a name equal to it skips the sibling-name check; it must be
     * bound before isFormValid runs.
     */
    private lateinit var currentFirstName: String
    /**
     * The monitoree last bound; bindChild returns early when the store offers an equal one.
     */
    private var child: Reference.Monitoree.ChildMonitoree? = null
    /**
     * Set by the image picker callback and read in onActivityResult when the result is a camera
     * capture.
     */
    private var photoUri: Uri? = null
    /**
     * Timestamp of the avatar last loaded from storage; updateAvatar loads again only when the
     * latest avatar's timestamp differs from it.
     */
    private var avatarTimestamp = 0.0
    /**
     * Once a local photo is uploaded, this stays true, so updateAvatar stops replacing the shown
     * bitmap with remote avatars.
     */
    private var avatarUploaded: Boolean = false
    private var deleteInProgress = false

    /**
     * Timestamps from toTimestamp; they change only when the store has a date or the user picks
     * one, so a missing date keeps the earlier value.
     */
    private var dueDate: Double? = null
    private var birthDate: Double? = null
    private var childWeight: Weight? = null
    // The stored weight as first shown; saved back as the stored grams while it is unchanged.
    private var storedWeight: Weight? = null
    private var gender: Gender = Gender.Unknown()
    private var relationship: Relationship = Relationship.Unknown()
    private var nicuStay: Boolean = false
    private var races = arrayListOf<Race>()

    /**
     * Runs every check instead of stopping at the first failure, so all errors show together; it
     * returns false if any check fails.
     */
    private fun isFormValid(): Boolean {
        val binding = binding
        var valid = true

        // Clears only the name and birth date errors; the weight error is cleared in
        // onChildWeightChanged.
        binding.firstNameView.textLayout.error = null
        binding.birthDateView.textLayout.error = null
        val name = binding.firstNameView.editText.text.toString().trim()

        if (name.isEmpty()) {
            postWhenViewReady { binding.firstNameView.textLayout.error = getString(R.string.name_cant_be_empty) }
            valid = false
        }

        // Keeping the current name passes even though a child with that name exists; only a
        // changed name is checked against siblings.
        if (name != currentFirstName && name.hasSiblingNamed()) {
            postWhenViewReady { binding.firstNameView.textLayout.error = getString(R.string.name_cant_be_in_use) }
            valid = false
        }

        // neither a birth date nor a due date was entered
        val birthDay = binding.birthDateView.text.isEmpty() && binding.dueDateView.text.isEmpty()

        if (birthDay) {
            postWhenViewReady { binding.birthDateView.textLayout.error = getString(R.string.no_birthday_selected) }
            valid = false
        }

        // Set directly, not posted like the other errors.
        if (binding.weightView.text.isBlank()) {
            binding.weightView.textLayout.error = getString(R.string.error_no_child_weight_entered)
            valid = false
        }

        return valid
    }

    private fun showRemoveConfirmation() {
        val confirmationMessage = getString(R.string.are_you_sure_remove_monitoree)
        val positiveText = getString(R.string.ok)
        val negativeText = getString(R.string.cancel)

        // No dialog appears when the fragment has no context.
        context?.let { context ->
            DialogUtils.showDialog(
                context = context,
                title = "",
                message = confirmationMessage,
                acceptLabel = positiveText,
                cancelLabel = negativeText,
                onAccept = {
                    deleteInProgress = true

                    val monitoreesCount = GalbeLiaApp.store.state.core.firebaseDatabase.childMonitorees.size
                    if (monitoreesCount <= 1) disableMessages()

                    viewModel.deleteChildProfile(childId)
                })
        }
    }

    /**
     * Resets the view model's UI state before showing the error dialog.
     */
    private fun showRemoveErrorDialog() {
        viewModel.resetUiState()
        DialogUtils.showDialog(
            context = requireContext(),
            title = R.string.child_profile_remove_monitoree,
            message = R.string.delete_child_profile_error,
            acceptLabel = R.string.ok
        )
    }

    /**
     * A view-less fragment skips both the preview and the upload.
     */
    private fun uploadAvatar(bitmap: Bitmap) {
        if (view == null) return // guard against destroyed view

        // The preview is a processed circle, but the store receives the unprocessed bitmap.
        binding.avatarView.setImageBitmap(BitmapProcessor.process(bitmap).createCircleBitmap())
        binding.avatarOverlayView.visibility = View.VISIBLE

        avatarUploaded = true
        GalbeLiaApp.store.dispatch(FirebaseStorageAction.UploadNewAvatar(childId, bitmap))
    }

    /**
     * Nothing happens when the monitoree has no avatar.
     */
    private fun updateAvatar(newMonitoree: Reference.Monitoree) {
        val latestAvatar = newMonitoree.latestAvatar ?: return
        if (latestAvatar.timestamp != avatarTimestamp && !avatarUploaded) {
            avatarTimestamp = latestAvatar.timestamp
            avatarUploaded = false
            loadAvatar(newMonitoree, latestAvatar)
        }
    }

    /**
     * Dates, gender, relationship, races and the NICU flag are replaced each time the store sends
     * a changed child, so a store update overwrites unsaved edits to those fields.
     */
    private fun bindChild(newMonitoree: Reference.Monitoree.ChildMonitoree?, isMetricUnits: Boolean) {
        if (newMonitoree == null) return // do nothing

        if (newMonitoree == child) return // nothing changed
        newMonitoree.owletDueDate?.let { calendar ->
            dueDate = calendar.toTimestamp()
        }
        newMonitoree.owletBirthDate?.let { calendar ->
            birthDate = calendar.toTimestamp()
        }
        // Converts the stored weight into the unit system now chosen, for example metric gives
        // Weight.Metric of WeightConverter.toKilograms of it.
        val weight = if (isMetricUnits) {
            Weight.Metric(WeightConverter.toKilograms(newMonitoree.weight))
        } else {
            val (pounds, ounces) = WeightConverter.toPoundsAndOunces(newMonitoree.weight)
            Weight.Imperial(pounds, ounces)
        }
        // Both keep their first value, so later store updates do not overwrite a weight the user
        // picked or the value that saveChanges compares against.
        childWeight = childWeight ?: weight
        storedWeight = storedWeight ?: weight

        gender = newMonitoree.owletGender
        relationship = newMonitoree.owletRelationship
        races = newMonitoree.owletRaces
        nicuStay = newMonitoree.nicuStay

        // Set before binding so a repeated, equal state is ignored.
        child = newMonitoree
        bindChildDetails(newMonitoree)
        binding.titleView.text = String.format(getString(R.string.childs_profile), newMonitoree.firstName)
        // Replaced by the onPhotoClick listener that bindChildDetails sets.
        binding.avatarView.setOnClickListener { onAvatarClick() }
        updateAvatar(newMonitoree)
    }

    private fun newState(state: CoreState) {
        if (view == null) return // guard against destroyed view

        // The state is captured here, and the binding runs later on the UI thread.
        postToUiThread {
            val newMonitoree = state.firebaseDatabase.monitorees.monitoreeSelected() // update monitoree
            bindChild(
                newMonitoree = newMonitoree as? Reference.Monitoree.ChildMonitoree,
                isMetricUnits = state.appState.weightUnitsAreMetric
            )
        }

        // Shows the devices list when any service marks this child's key true; the layout is only
        // switched toward the list here.
        if (state.firebaseDatabase.services.values.any { it.serviceUserKeys[childId] == true }) {
            postToUiThread {
                binding.noDevicesLayout.visibility = View.GONE
                binding.devicesLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Saves the picker's URI for onActivityResult.
     */
    private fun onAvatarClick() {
        mainActivity().launchImagePicker(this) { uri: Uri? ->
            photoUri = uri
        }
    }

    private fun onBackClick() {
        owletActivity.onBackPressed()
    }

    private fun onRemoveClick() {
        showRemoveConfirmation()
    }

    /**
     * Resets device setup before setting the child as the service user, so the reset cannot clear
     * that id, then opens device selection.
     */
    private fun onDeviceSetupClick() {
        GalbeLiaApp.store.dispatch(DeviceSetupAction.ResetDeviceSetup)
        GalbeLiaApp.store.dispatch(DeviceSetupAction.SetServiceUserId(childId))
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.ACCOUNT_TAB))
        )
    }

    /**
     * Navigation is dispatched right after the write action, without waiting for it; an invalid
     * form keeps the screen open with its errors.
     */
    private fun onDoneClick() {
        if (isFormValid()) {
            saveChanges()
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        }
    }

    /**
     * Any other state does nothing.
     */
    private fun renderState(uiState: DeleteChildProfileViewModel.UiState) {
        when (uiState) {
            is DeleteChildProfileViewModel.UiState.ProceedUiState ->
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.Loading()))
            is DeleteChildProfileViewModel.UiState.RemoveMonitoreeUiState -> showRemoveErrorDialog()
            else -> {}
        }
    }

    /**
     * Dispatched only when the child being removed is the last child monitoree, before deletion
     * starts.
     */
    private fun disableMessages(){
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.DisableSockMessage(false))
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.DisableCameraMessage(false))
    }

    /**
     * Reads the child from the store instead of the bound copy, so lastName and avatars are
     * written back as the store holds them.
     */
    private fun saveChanges() {
        // Returns without writing when the child id is missing.
        if (childId.isEmpty()) return
        val children = GalbeLiaApp.store.state.core.firebaseDatabase.childMonitorees.values
        val child = children.find { it.id == childId } ?: return

        val firstName = binding.firstNameView.text.toString().trim()

        // The user id becomes an empty string when no user is in the store.
        GalbeLiaApp.store.dispatch(
            WriteAction.UpdateMonitoree(
                childId = childId,
                userId = GalbeLiaApp.store.state.core.firebaseDatabase.user?.id.orEmpty(),
                firstName = firstName,
                lastName = child.lastName,
                birthday = birthDate,
                weight = if (childWeight == storedWeight) child.weight else childWeight?.toGrams(),
                gender = gender,
                relationshipToUser = relationship,
                dueDate = dueDate,
                nicuStay = nicuStay,
                raceEthnicity = races,
                avatars = child.avatars
            )
        )
    }

    /**
     * Returns silently when no Firebase app is available; a failed download URL request has no
     * listener, so the avatar view keeps what it shows.
     */
    private fun loadAvatar(newMonitoree: Reference.Monitoree, avatar: Avatar) {
        val app = getFirebaseApp(GalbeLiaApp.store.state.core) ?: return
        val ref = getAvatarStorageReference(app, newMonitoree.id, avatar.filename)
        val path = ref.downloadUrl

        path.addOnSuccessListener { uri ->
            if (view == null) return@addOnSuccessListener // guard against destroyed view

            binding.avatarOverlayView.visibility = View.VISIBLE
            // Circle-cropped, with the add-picture drawable shown until the image loads.
            Glide.with(binding.avatarView)
                .load(uri)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.child_profile_add_picture)
                .into(binding.avatarView)
        }
    }

    /**
     * Called on every changed child, so field texts are reset and listeners registered again each
     * time.
     */
    private fun bindChildDetails(child: Reference.Monitoree.ChildMonitoree) {
        val binding = binding
        binding.devicesLinkedText.text = String.format(resources.getString(R.string.devices_linked_to_child), child.firstName)
        currentFirstName = child.firstName
        binding.firstNameView.editText.setText(child.firstName)
        child.owletBirthDate?.let { calendar -> binding.birthDateView.editText.setDate(calendar) }
        child.owletDueDate?.let { calendar -> binding.dueDateView.editText.setDate(calendar) }
        binding.nicuStayView.editText.setBoolean(child.nicuStay)
        binding.genderView.editText.setGender(child.owletGender)
        binding.relationshipView.editText.setRelationship(child.owletRelationship)
        bindWeight()

        binding.genderView.editText.onGenderChange { gender = it }
        binding.birthDateView.editText.onDateChange { birthDate = it }
        binding.dueDateView.editText.onDateChange { dueDate = it }
        binding.nicuStayView.editText.onBooleanChange { nicuStay = it }
        // Shows the chosen relationship in the field as well as storing it.
        binding.relationshipView.editText.onRelationshipChange { relationship ->
            binding.relationshipView.editText.setRelationship(relationship)
            this.relationship = relationship
        }
        // Weight is not typed; the bottom sheet opens with the current weight and returns through
        // onChildWeightChanged.
        binding.weightView.editText.onClick {
            ChildWeightBottomSheetFragment.newInstance(childWeight)
                .show(childFragmentManager, "ChildWeightBottomSheetFragment")
        }

        updateRaceLabel()
        setupRacePicker()

        // Replaces the avatar listener set in bindChild.
        binding.avatarView.setOnClickListener { onPhotoClick() }
    }

    private fun bindWeight() {
        // For example, Imperial(7, 4) shows "7 <pounds label> 4 <ounces label>". A null
        // weight shows an empty field, which isFormValid rejects.
        val weightText = when (val w = childWeight) {
            is Weight.Imperial -> "${w.pounds} $poundsLabel ${w.ounces} $ouncesLabel"
            is Weight.Metric -> "${w.kilograms} $kilogramsLabel"
            null -> ""
        }
        binding.weightView.editText.setTextKeepState(weightText)
    }

    override fun onChildWeightChanged(childWeight: Weight) {
        binding.weightView.textLayout.error = null
        this.childWeight = childWeight
        // Only the weight text is bound again, so the other fields keep what the user typed.
        bindWeight()
    }

    /**
     * Only successful results with request code 2 load an avatar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // image picked or captured
                2 -> {
                    // Prefers the first clip item, then the URI saved for a camera capture, then
                    // the intent's data; a null result loads nothing.
                    val result = if (data?.clipData != null && data.clipData?.itemCount!! > 0) {
                        data.clipData?.getItemAt(0)?.uri
                    } else if (isImageCaptureResult(data)) {
                        photoUri
                    } else {
                        data?.data
                    }
                    result?.let { loadAvatarBitmap(it) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives an empty id, which saveChanges refuses to write; with no arguments
        // at all, childId stays uninitialized.
        arguments?.let {
            childId = it.getString("child-id") ?: ""
        }
    }

    /**
     * Listeners and the adapter are set again on every start.
     */
    override fun onStart() {
        super.onStart()
        binding.backButton.setOnClickListener { onBackClick() }
        binding.removeProfileLayout.removeButton.setOnClickListener { onRemoveClick() }
        binding.scrollView.setup(activity)
        binding.addDeviceButton.setOnClickListener { onDeviceSetupClick() }
        // Race selection is hidden for the EuropeMiddleEastIndiaAfrica region.
        binding.raceView.visibility =
            if (GalbeLiaApp.store.stateFlow.value.core.appState.savedRegion != Region.EuropeMiddleEastIndiaAfrica) View.VISIBLE else View.GONE
        binding.doneButton.text = resources.getString(R.string.done)
        binding.doneButton.setOnClickListener { onDoneClick() }
        // Hidden because the field opens a picker instead of taking text.
        binding.weightView.editText.isCursorVisible = false

        binding.devicesRecyclerView.let { r ->
            r.layoutManager = LinearLayoutManager(r.context)
            r.adapter = ChildDevicesAdapter(childId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collections run only while the view is at least started and are cancelled when it
        // stops.
        lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
            viewModel.uiState.onEach(::renderState).launchIn(this)
            GalbeLiaApp.store.stateFlow
                .map { it.core }
                .distinctUntilChanged()
                .onEach(::newState)
                .launchIn(this)
        } }
    }

    /**
     * Adds a selected race only if it is absent and removes a deselected one only if present, so
     * the list has no duplicates; then it refreshes the label and sets the picker up again with
     * the updated list.
     */
    private fun setupRacePicker() {
        binding.raceView.editText.onRaceChange(races) { race: Race, selected: Boolean ->
            if (selected && !races.contains(race)) {
                races.add(race)
            }

            if (!selected && races.contains(race)) {
                races.remove(race)
            }
            updateRaceLabel()
            setupRacePicker()
        }
    }

    /**
     * Returns null when the child id is not in the map, and bindChild then does nothing.
     */
    private fun HashMap<String, Reference.Monitoree>.monitoreeSelected(): Reference.Monitoree? = get(childId)

    @SuppressLint("CheckResult")
    private fun loadAvatarBitmap(uri: Uri) {
        val loader = Glide.with(mainActivity()).asBitmap().load(uri)
        loader.toBitmapCallback { success, bitmap ->
            if (success && bitmap != null) uploadAvatar(bitmap)
        }
    }

    private fun updateRaceLabel() {
        // Labels are joined with joinToString's default comma separator.
        binding.raceView.setText(races.getStringArray(requireContext()).joinToString())
    }

    private fun onPhotoClick() {
        mainActivity().launchImagePicker(this) { uri: Uri? ->
            photoUri = uri
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(monitoreeId: String) = ChildProfileFragment().apply {
            arguments = Bundle().apply {
                putString("child-id", monitoreeId)
            }
        }
    }
}
