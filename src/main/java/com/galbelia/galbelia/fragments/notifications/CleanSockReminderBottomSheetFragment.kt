/*
 * Shows a dismissible bottom sheet reminder whose image and "learn more" link come from the view
 * model's UI state. The view binding exists only between onCreateView and onDestroyView. In
 * onViewCreated, the fragment collects uiState while the view is at least STARTED and redraws on
 * each emission. Every dismissal of the dialog is reported to the view model through
 * onSheetDismissed.
 */
package com.galbelia.galbelia.fragments.notifications

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.CleanSockReminderBinding
import app.preferences.Store
import app.redux.AppState2
import app.ui.DialogUtils
import app.viewmodel.CleanSockReminderViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.android.x.viewmodel.viewModel
import org.kodein.di.instance

class CleanSockReminderBottomSheetFragment: BottomSheetDialogFragment(), DIAware {
    override val di by closestDI()
    private val viewModel: CleanSockReminderViewModel by viewModel()
    private val store: Store<AppState2> by instance()
    private var _binding: CleanSockReminderBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so all binding access must happen
     * while the view exists.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance() = CleanSockReminderBottomSheetFragment()
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {
        _binding = CleanSockReminderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy
        // after its view is gone.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss runs for every way the dialog closes, not only the dismiss button, so the view
        // model hears about each dismissal.
        viewModel.onSheetDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns, so renderState only touches the binding while the view is alive.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    renderState(it)
                }
            }
        }
        binding.dismissButton.setOnClickListener {
            dismiss()
        }
    }

    private fun renderState(uiState: CleanSockReminderViewModel.UiState) {
        bindLearnMoreLink(uiState.learnMoreLink)
        loadImage(uiState.imageUrl)
    }

    private fun bindLearnMoreLink(link: String) {
        // The listener is replaced on each state emission, so a tap always opens the most recent
        // link.
        binding.learnMoreButton.setOnClickListener {
            DialogUtils.openLink(requireContext(), link)
        }
    }

    private fun loadImage(url: String?) {
        // A null URL loads nothing and leaves any previously shown image in place.
        url?.let {
            // The request is tied to this fragment's lifecycle, and clearOnDetach also clears it
            // when the image view detaches.
            Glide.with(this)
                .load(it)
                .centerCrop()
                .into(binding.cleanSockReminderImage)
                .clearOnDetach()
        }
    }
}
