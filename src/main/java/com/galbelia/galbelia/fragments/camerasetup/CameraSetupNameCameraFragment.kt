/*
 * Lets the user name a newly set up camera, either by typing or by tapping suggestions, then
 * checks the name through the shared setup view model. Each onStart fills in a default name,
 * subscribes to the monitoree name flow for the subtitle and wires the buttons. Saving shows a
 * busy overlay, runs the check on the IO dispatcher and returns to the main dispatcher to go to
 * the clips refresh screen. If the check fails, a dialog is shown instead. onStop cancels the
 * children of lifecycleScope and hides the overlay, since the save coroutine runs in that scope.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.viewmodel.CameraSetupViewModel2
import viewmodel.cameraSetupViewModel
import app.util.CoroutineDispatchers
import app.flow.state.NavigationEvent
import databinding.FragmentCameraSetupNameCameraBinding
import app.ui.DialogUtils
import app.account.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CameraSetupNameCameraFragment : OwletFragment(R.layout.fragment_camera_setup_name_camera) {

    private val binding by viewBinding(FragmentCameraSetupNameCameraBinding::bind)
    private val viewModel: CameraSetupViewModel2 by cameraSetupViewModel()

    /**
     * Supplies the IO and main dispatchers that saveCameraName switches between.
     */
    private val formState = CoroutineDispatchers()

    // Copies the tapped suggestion into the name input
    private val suggestionClickListener = View.OnClickListener { v ->
        val name = (v as TextView).text as String
        binding.nameInput.setText(name)
    }

    override fun onStart() {
        super.onStart()
        val binding = binding

        if(viewModel.isCamera2()) {
            binding.title.text = getString(R.string.camera_2_setup_title)
        }

        val defaultCameraName = viewModel.defaultCameraName()

        // The default name is a string resource formatted with a variant argument, giving each
        // camera a numbered or otherwise distinct default.
        binding.nameInput.setText(getString(defaultCameraName.nameRes, defaultCameraName.variant))

        // The collection is launched again on every onStart in lifecycleScope, which onStop clears
        // with cancelChildren.
        viewModel.cameraNameFlow().onEach {name->
            val babyName = if (name.isNullOrEmpty()) {
                getString(R.string.baby)
            } else {
                name
            }

            binding.subtitle.text = getString(R.string.monitoree_camera, babyName)
        }.launchIn(lifecycleScope)


        // The subtitle also acts as a suggestion, so tapping it copies its full formatted text
        // into the input.
        binding.subtitle.setOnClickListener(suggestionClickListener)
        binding.suggestionTwo.setOnClickListener(suggestionClickListener)
        binding.suggestionThree.setOnClickListener(suggestionClickListener)
        binding.suggestionFour.setOnClickListener(suggestionClickListener)

        binding.skipButton.setOnClickListener(this::onSkipClicked)
        binding.bottomBar.saveButton.setOnClickListener(this::onSaveClicked)
    }

    override fun onStop() {
        lifecycleScope.cancelChildren()

        // If the save coroutine is cancelled before its main-thread step runs, the overlay would
        // stay visible, so it is hidden here.
        val busyLayout = binding.busyLayout.root
        busyLayout.visibility = View.GONE
        super.onStop()
    }

    private fun onSkipClicked(v: View) {
        // Skip leaves the next step to the view model, while a successful save dispatches the
        // clips refresh event itself.
        viewModel.proceed()
    }

    private fun onSaveClicked(v: View) {
        saveCameraName()
    }

    private fun moveToNextStep() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ClipsRefresh))
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    private fun saveCameraName() {
        val nameInput = binding.nameInput
        // The input is read on the main thread before the coroutine moves to the IO dispatcher.
        val name = nameInput.getText()

        val busyLayout = binding.busyLayout.root
        busyLayout.visibility = View.VISIBLE

        lifecycleScope.launch(formState.ioDispatcher) {
            val isSuccess = viewModel.checkCameraName(name)

            // View changes and dialogs need the main thread, so the result is handled after
            // switching back.
            withContext(formState.mainDispatcher) {
                binding.busyLayout.root.visibility = View.GONE

                if (isSuccess) {
                    moveToNextStep()
                } else {
                    // Only the onCancel callback is given, and it is moveToNextStep, so that path
                    // still moves on without a saved name.
                    DialogUtils.showDialog(
                        requireContext(),
                        getString(R.string.save_camera_name_unable_title)
                        , getString(R.string.save_camera_name_unable)
                        , getString(R.string.ok)
                        , getString(R.string.save_camera_name_skip)
                        , onCancel = ::moveToNextStep
                    )
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): CameraSetupNameCameraFragment = CameraSetupNameCameraFragment()
    }
}
