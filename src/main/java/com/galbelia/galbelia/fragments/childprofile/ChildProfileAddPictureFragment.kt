/*
 * Lets the user pick or capture a picture for a child during profile setup, uploads it, and then
 * routes to the next setup screen. While started, the fragment subscribes to the store for the
 * child matching the "child-id" argument, and each new state feeds `newState`, which enables the
 * picker and may download the stored avatar. A picked image comes back through `onActivityResult`,
 * is decoded by Glide into a bitmap and passed to `uploadAvatar`. `avatarUploaded` and
 * `lastAvatarTimestamp` are shared between the download and upload paths so that a local upload is
 * not replaced by a remote fetch.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.core.FirebaseStorageAction
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction
import com.galbelia.owletcore.firebase.Reference.Monitoree
import com.galbelia.owletcore.firebase.Reference.Monitoree.ChildMonitoree
import app.audio.childMonitorees
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.sleep.R
import databinding.FragmentChildProfileAddPictureBinding
import app.account.FeatureStatus
import app.flow.state.NavigationEvent
import app.attrs.toBitmapCallback
import app.audio.DeviceInfo
import app.preferences.StateListener
import app.setup.SetupMode
import app.ui.createCircleBitmap
import app.ui.getCapabilityState
import app.ui.isImageCaptureResult
import app.ui.latestAvatar
import app.ui.launchImagePicker
import app.ui.mainActivity
import app.ui.getSockForMonitoree
import app.util.BitmapProcessor

class ChildProfileAddPictureFragment : OwletFragment(R.layout.fragment_child_profile_add_picture),
    StateListener<ChildMonitoree?> {

    companion object Factory {
        @JvmStatic
        fun newInstance(monitoreeId: String?, childName: String) = ChildProfileAddPictureFragment().apply {
            arguments = Bundle().apply {
                putString("child-id", monitoreeId)
                putString("child-name", childName)
            }
        }
    }

    val binding by viewBinding(FragmentChildProfileAddPictureBinding::bind)

    /**
     * Read from the arguments in `onStart`, so it must not be accessed before then. The store
     * subscription and the upload both use it.
     */
    private lateinit var childId: String
    /**
     * Holds the last non-null state from the store. A cancelled pick reads its `firstName` to
     * restore the title.
     */
    private var monitoree: Monitoree? = null
    /**
     * Set by the picker callback. It is only read when the activity result is recognised as a
     * camera capture, which usually returns no URI of its own.
     */
    private var pictureUri: Uri? = null
    /**
     * Once true, `syncAvatar` stops fetching remote avatars for the rest of this fragment's life.
     */
    private var avatarUploaded: Boolean = false
    /**
     * Starts at 0.0, so the first avatar with any other timestamp is downloaded.
     */
    private var lastAvatarTimestamp: Double = 0.0

    override fun onStart() {
        super.onStart()
        childId = arguments?.getString("child-id") ?: ""
        // The selector narrows the whole state to this child's entry, so `newState` only receives
        // that child or null. It is balanced by the unsubscribe in `onStop`.
        GalbeLiaApp.store.subscribe(this) { state ->
            state.core.firebaseDatabase.childMonitorees[childId]
        }

        binding.apply {
            // Listeners are attached again on every start. Each call replaces the previous
            // listener, so they do not stack up.
            backButtonContainer.setOnClickListener(::onBackClicked)
            nextButton.setOnClickListener(::onNextClicked)
        }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = arguments?.getString("child-name") ?: ""
        // The title uses the name passed in the arguments, because the monitoree may not have
        // arrived from the store yet.
        binding.title.text = resources.getString(R.string.child_profile_add_picture, name)
    }

    private fun syncAvatar(newMonitoree: Monitoree) {
        val latestAvatar = newMonitoree.latestAvatar ?: return
        // Only fetch a changed avatar when it was not uploaded from this screen
        if (latestAvatar.timestamp != lastAvatarTimestamp && !avatarUploaded) {
            avatarUploaded = false
            lastAvatarTimestamp = latestAvatar.timestamp
            downloadAndShowAvatar(newMonitoree, latestAvatar)
        }
    }

    override fun newState(state: ChildMonitoree?) {
        // Null states, such as when the child is not in the store, are ignored and the previous
        // monitoree is kept.
        state ?: return

        monitoree = state
        // The avatar only becomes tappable once a child state has arrived.
        binding.avatarUpload.setOnClickListener(::pickImage)
        syncAvatar(state)
    }

    private fun downloadAndShowAvatar(newMonitoree: Monitoree, avatar: Avatar) {
        // Without a Firebase app, the avatar is simply not shown, and the labels stay unchanged.
        val firebaseApp = getFirebaseApp(GalbeLiaApp.store.state.core) ?: return
        binding.apply {
            val ref = getAvatarStorageReference(firebaseApp, newMonitoree.id, avatar.filename)
            // The download URL is resolved asynchronously. If it fails, there is no listener, so
            // the view stays as it is.
            ref.downloadUrl.addOnSuccessListener { uri: Uri ->
                val imageView = avatarUpload ?: return@addOnSuccessListener

                // Any earlier Glide request on the view is cleared before the new circle-cropped
                // load, so a stale image cannot land on top of it.
                Glide.with(imageView).clear(avatarUpload)
                Glide.with(avatarUpload)
                    .load(uri)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_babyface_placeholder_big)
                    .into(avatarUpload)

                setLabels()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun pickImage(v: View) {
        // Only the URI the picker hands back is stored here. The chosen image itself arrives later
        // in `onActivityResult`.
        mainActivity().launchImagePicker(this) { uri -> pictureUri = uri }
    }

    /**
     * Switches the texts to the state shown once a picture exists. Both the download path and the
     * upload path call this.
     */
    private fun setLabels() {
        binding.apply {
            title.setText(R.string.child_profile_nice_pic)
            choosePictureLater.setText(R.string.child_profile_change_from_home)
            nextButton.setText(R.string.navigate_next)
        }
    }

    private fun uploadAvatar(bitmap: Bitmap) {
        binding.apply {
            // The processed circular bitmap is shown at once, while the dispatched upload receives
            // the unprocessed bitmap.
            avatarUpload.setImageBitmap(BitmapProcessor.process(bitmap).createCircleBitmap())
            setLabels()
            loadingSpinner.visibility = View.GONE
            // Set before dispatching, so any store update caused by the upload no longer triggers
            // a download in `syncAvatar`.
            avatarUploaded = true

            GalbeLiaApp.store.dispatch(
                FirebaseStorageAction.UploadNewAvatar(
                    childId,
                    bitmap
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    val clipData = data?.clipData
                    // The source is chosen in order of precedence: first the first item of a
                    // multi-item result, then the URI remembered from the picker for a capture,
                    // and otherwise the single data URI. If none is found, nothing is loaded.
                    val picUri = if (clipData != null && clipData.itemCount > 0) {
                        clipData.getItemAt(0).uri
                    } else if (isImageCaptureResult(data)) {
                        pictureUri
                    } else {
                        data?.data
                    }

                    picUri?.let {
                        loadPickedImage(it)
                    }
                }
            }
        } else {
            // A cancelled or failed pick restores the prompt texts and offers to skip. The title
            // here takes the first name from the monitoree rather than from the arguments.
            binding.apply {
                title.text = resources.getString(R.string.child_profile_add_picture, monitoree?.firstName)
                choosePictureLater.setText(R.string.child_profile_do_it_later)
                nextButton.setText(R.string.navigate_skip)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadPickedImage(uri: Uri) {
        binding.apply {
            // The spinner is hidden again either by `uploadAvatar` or by the failure branch below.
            loadingSpinner.visibility = View.VISIBLE

            Glide.with(avatarUpload)
                .asBitmap()
                .load(uri)
                .toBitmapCallback { success, bitmap ->
                    if (success && bitmap != null) {
                        uploadAvatar(bitmap)
                    } else {
                        loadingSpinner.visibility = View.GONE
                    }
                }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNextClicked(view: View) {
        val store = GalbeLiaApp.store

        // The product is the device being set up; with none (no setup under way, onboarding
        // complete) the flow ends at YoureOwlSet.
        val info = store.state
        // The fallback is only a type placeholder: when `deviceType` is null, the complete branch
        // below is taken, so the `when` never sees it.
        val product = info.appState.navigationState.deviceSetupState.deviceType ?: DeviceInfo.OtherDeviceType
        val isComplete = info.appState.navigationState.deviceSetupState.deviceType == null
        if (isComplete) {
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.YoureOwlSet(SetupMode.None)))
        } else {
            val newNavigationEvent = when (product) {
                is DeviceInfo.SockDeviceInfo -> {
                    // If no sock is found for the child, a null dsn is passed to the capability
                    // lookup.
                    val dsn = info.getSockForMonitoree(childId)?.dsn
                    // The next step depends on whether the child's device supports the feature
                    val isCapable = info.core.deviceCapabilitiesState.getCapabilityState(
                        dsn
                    ) != FeatureStatus.NotCapable
                    product.forVersion(
                        NavigationEvent.YoureOwlSet(SetupMode.None),
                        NavigationEvent.SockSetupOtaUpdatingV3(SetupMode.BabyReadings),
                        if (isCapable) NavigationEvent.OtaUpdateSkip else NavigationEvent.OtaUpdateDone
                    )
                }
                is DeviceInfo.BaseDeviceType -> {
                    // The camera set up before there was a child for it is linked to this one.
                    info.appState.navigationState.deviceSetupState.serviceKey?.let {
                        // The migration is started only when a service key is present. Navigation
                        // to `ClipsLoaded` happens either way.
                        store.dispatch(SmartSockMigrationAction.Start(it, childId))
                    }
                    NavigationEvent.ClipsLoaded
                }
                is DeviceInfo.OtherDeviceType -> NavigationEvent.YoureOwlSet(SetupMode.None)
            }

            // Exactly one navigation event is dispatched for each device type.
            store.dispatch(NavigationAction.ShowFullScreen(newNavigationEvent))
        }
    }

    override fun onBackPressed(): Boolean {
        // Back always returns to the idle screen, and returning true marks the press as handled.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }
}
