/*
 * Shows a sock basics guide page and sends its back and dismiss actions to the care guide. On view
 * creation it hides paging and next controls and shows the dismiss control. It then collects the
 * view model's UI state while the view is at least STARTED, toggling the move-as-needed section
 * and swapping one text for the care app. Last, it passes the sock DSN argument from newInstance
 * to the view model.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.MoveAsNeededBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import app.viewmodel.SockMoveViewModel
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.generic

class SockGuideFindingHomeFragment :
    OwletFragment(R.layout.move_as_needed) {

    /**
     * Binder.instance is one shared function object that turns the root view into
     * MoveAsNeededBinding via bind.
     */
    private val binding: MoveAsNeededBinding by viewBinding(Binder.instance)
    private val viewModel: SockMoveViewModel by viewModels { DiViewModelFactory(this) }

    private fun setupViews() = with(binding) {
        pageTitle.text = getString(R.string.owlet_sock_basics)
        pageNumberIndicator.visibility = View.GONE
        nextButton.visibility = View.GONE
        // INVISIBLE keeps the up control's space in the layout, unlike GONE used for the others.
        upNavigation.visibility = View.INVISIBLE
        dismissNavigation.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                viewModel.openCareGuide()
            }
        }
    }

    private fun renderState(
        uiState: SockMoveViewModel.UiState
    ) = with(binding) {
        moveAsNeededLayout.visibility =
            if (uiState.showMoveAsNeededSection) View.VISIBLE else View.GONE

        // The text is only set here, never reset, so a later state with isCareApp false leaves the
        // care text shown.
        if (uiState.isCareApp) {
            findingHomeSection3.text = getString(R.string.sock_care_guide_finding_home_section_3_desc)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back uses the same openCareGuide action as the dismiss control.
        viewModel.openCareGuide()
        return true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // renderState only touches the binding while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect {
                    renderState(uiState = it)
                }
            }
        }

        // Missing arguments or a null DSN become an empty string, so onSockDsnChanged always
        // receives non-null text.
        val sockDsn = arguments?.getString(ARG_SOCK_DSN)
            .orEmpty()

        viewModel.onSockDsnChanged(sockDsn)
    }

    // Resolves the view model through the fragment's Kodein container (no tag).
    private class DiViewModelFactory(
        private val fragment: Fragment
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored: this factory always builds SockMoveViewModel, so it
         * suits only that type.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast throws ClassCastException if the fragment does not implement DIAware.
            val directDI = (fragment as DIAware).direct.directDI
            @Suppress("UNCHECKED_CAST")
            return directDI.Provider(generic<SockMoveViewModel>(), null).invoke() as T
        }
    }

    companion object {

        private const val ARG_SOCK_DSN = "sock-dsn-key"

        fun newInstance(sockDsn: String?) =
            SockGuideFindingHomeFragment().apply {
                val bundle = Bundle().apply {
                    // A null sockDsn is stored as is and read back as an empty string in
                    // onViewCreated.
                    putString(ARG_SOCK_DSN, sockDsn)
                }
                arguments = bundle
            }
    }

    private class Binder :
        Function1<View, MoveAsNeededBinding> {
        companion object {
            val instance = Binder()
        }

        override fun invoke(p1: View) =
            MoveAsNeededBinding.bind(p1)
    }
}
