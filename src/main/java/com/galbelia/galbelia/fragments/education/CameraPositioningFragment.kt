/*
 * Shows the camera mounting steps, each with an image loaded by Glide, for one camera kind.
 * newInstance keeps that kind as a single boolean argument, and the lazily built
 * DeviceSetupViewModel is created from it through the DI factory. The close button and back call
 * openFullScreen, and the other two buttons go to the view model's primary and secondary actions.
 * While the view is at least STARTED, each emitted UI state reloads all seven step images from
 * their URLs; collection stops when the view drops below STARTED and starts again when it returns.
 */
package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.audio.DeviceInfo
import app.devicesetup.DeviceSetupViewModel
import com.bumptech.glide.Glide
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.factory

/**
 * The camera mounting instructions (wrap the extra cord, fasten the mount, mount the camera) with
 * the animations of the camera being set up; Done or "later" ends the setup.
 */
class CameraPositioningFragment : OwletFragment(R.layout.fragment_camera_positioning) {

    /**
     * The factory block runs only when the view model is first created. It calls requireArguments,
     * so the fragment must have been made through newInstance; otherwise it throws
     * IllegalStateException.
     */
    private val viewModel: DeviceSetupViewModel by viewModels {
        viewModelFactory {
            // The type is rebuilt from the stored boolean: true gives DeviceInfoRecordClip, and
            // false or a missing key (getBoolean's default) gives DeviceInfoNoRecordClip.
            val deviceType = if (requireArguments().getBoolean(KEY_RECORDS_CLIPS)) DeviceInfo.BaseDeviceType.DeviceInfoRecordClip
            else DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip
            // Kodein supplies a factory that takes the device type and returns the view model for
            // it.
            initializer { GalbeLiaApp.instance.di.direct.factory<DeviceInfo.BaseDeviceType, DeviceSetupViewModel>().invoke(deviceType) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.closeButton).setOnClickListener { viewModel.openFullScreen() }
        view.findViewById<View>(R.id.primaryButton).setOnClickListener { viewModel.onPrimaryAction() }
        view.findViewById<View>(R.id.secondaryButton).setOnClickListener { viewModel.onSecondaryAction() }
        // The coroutine is tied to the view's lifecycle, so it is cancelled when the view is
        // destroyed and never touches a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateStream.collect { state ->
                    show(R.id.wrapExcessImage1, state.wrapExcessImage1Url)
                    show(R.id.wrapExcessImage2, state.wrapExcessImage2Url)
                    show(R.id.wrapExcessImage3, state.wrapExcessImage3Url)
                    show(R.id.fastenImage1, state.fastenImage1Url)
                    show(R.id.fastenImage2, state.fastenImage2Url)
                    show(R.id.mountImage, state.mountImageUrl)
                    show(R.id.mountGuardsImage, state.mountGuardsImageUrl)
                }
            }
        }
    }

    /** The step's animation, or the placeholder while it has none. */
    private fun show(imageId: Int, url: String?) {
        val image = requireView().findViewById<ImageView>(imageId)
        // Glide.with(this) ties the load to this fragment's lifecycle. A request still running is
        // dropped when the fragment stops, and a new load into the same ImageView replaces the
        // older one.
        Glide.with(this).load(url).placeholder(R.drawable.camera_mount_placeholder).into(image)
    }

    /** Back leaves the instructions the way the close button does. */
    override fun onBackPressed(): Boolean {
        viewModel.openFullScreen()
        // Returning true tells the caller that back was handled here, so nothing else acts on it.
        return true
    }

    companion object {
        private const val KEY_RECORDS_CLIPS = "camera-records-clips"

        @JvmStatic
        fun newInstance(deviceType: DeviceInfo.BaseDeviceType) = CameraPositioningFragment().apply {
            // Only DeviceInfoRecordClip stores true; every other BaseDeviceType stores false and
            // so comes back as DeviceInfoNoRecordClip.
            arguments = Bundle().apply { putBoolean(KEY_RECORDS_CLIPS, deviceType == DeviceInfo.BaseDeviceType.DeviceInfoRecordClip) }
        }
    }
}
